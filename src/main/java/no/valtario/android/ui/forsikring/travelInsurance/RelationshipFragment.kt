/*
 * Shows one step of a multi-step flow where the user picks a single relationship from a subset of
 * four options, then reports the choice to the hosting context. The factory fills the fields
 * directly. onSaveInstanceState and restoreState carry them across recreation under matching
 * bundle keys. onAttachContext requires the host to implement the listener. onViewReady shows only
 * the allowed options and makes them mutually exclusive toggles that drive whether Next is
 * enabled. Next sends the selected option's raw value together with the request code back through
 * the listener.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.FragmentRelationshipBinding
import app.util.setGone
import app.util.setVisibleIf
import app.navigation.AppNavigator
import no.valtario.android.R
import no.valtario.android.app.ui.BindingBaseFragment
import no.valtario.android.extensionAndUtils.AccountFormField
import app.util.KeyboardUtils

class RelationshipFragment : BindingBaseFragment<FragmentRelationshipBinding>() {

    /**
     * rawValue is the string handed to onRelationshipSelected, not the enum name, so choosing
     * SPOUSE sends "EKTEFELLE".
     */
    enum class Relationship(val rawValue: String) {
        GUARDIAN("FORELDER"),
        COHABITANT("SAMBOER"),
        SPOUSE("EKTEFELLE"),
        CHILD("BARN")
    }

    /**
     * The host receives the raw value plus the request code given to create, so one host can tell
     * apart several uses of this fragment.
     */
    interface OnFragmentInteractionListener {
        fun onRelationshipSelected(relationship: String, requestCode: AccountFormField)
    }

    private var listener: OnFragmentInteractionListener? = null
    private var title: String = ""
    private var firstName: String = ""
    /**
     * Decides which options are visible; an empty array hides all four, so Next stays disabled
     * with nothing able to enable it.
     */
    private var relationships: Array<Relationship> = arrayOf()
    private var requestCode: AccountFormField = AccountFormField.DEFAULT
    /**
     * Shown as "currentStep/totalSteps", so 2 and 3 display "2/3"; neither value is range-checked.
     */
    private var currentStep = 1
    private var totalSteps = 1

    companion object FACTORY {
        /**
         * Values are assigned to fields rather than an arguments bundle, so they survive
         * recreation only through the bundle written in onSaveInstanceState.
         */
        fun create(
            title: String,
            firstName: String,
            relationship: Array<Relationship>,
            currentStep: Int,
            totalSteps: Int,
            requestCode: AccountFormField
        ): RelationshipFragment {
            val fragment = RelationshipFragment()
            fragment.title = title
            fragment.firstName = firstName
            fragment.relationships = relationship
            fragment.currentStep = currentStep
            fragment.totalSteps = totalSteps
            fragment.requestCode = requestCode
            return fragment
        }
    }

    /**
     * Keys must match those written in onSaveInstanceState; the two serializable entries are cast
     * to non-null types, so both are expected to be present.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        title = savedInstanceState.getString("title", "")
        firstName = savedInstanceState.getString("firstName", "")
        @Suppress("UNCHECKED_CAST")
        relationships = savedInstanceState.getSerializable("relationships") as Array<Relationship>
        currentStep = savedInstanceState.getInt("currentStep")
        totalSteps = savedInstanceState.getInt("totalSteps")
        requestCode = savedInstanceState.getSerializable("requestCode") as AccountFormField
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("title", title)
        outState.putString("firstName", firstName)
        outState.putSerializable("relationships", relationships)
        outState.putInt("currentStep", currentStep)
        outState.putInt("totalSteps", totalSteps)
        outState.putSerializable("requestCode", requestCode)
    }

    /**
     * Checks this.context rather than the parameter and throws if it lacks the listener, so a
     * wrong host fails at attach instead of on the Next tap.
     */
    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
        if (this.context !is OnFragmentInteractionListener) {
            throw RuntimeException("${this.context} must implement RelationshipFragment.OnFragmentInteractionListener")
        }
        listener = this.context as OnFragmentInteractionListener
    }

    /**
     * Each visible option's click toggles itself, clears the other three and mirrors its new state
     * onto Next. Tapping Spouse selects it and enables Next. Tapping Spouse again clears it and
     * disables Next. Tapping Child after Spouse selects Child, clears Spouse and keeps Next
     * enabled.
     */
    override fun onViewReady(view: View) {
        super.onViewReady(view)
        KeyboardUtils.hideKeyboard(binding.root)

        binding.toolbarBinding.titleText.text = title
        binding.textDescription1.text = getString(R.string.add_travel_x_relationship_options_desc, firstName)
        binding.textSection.text = "$currentStep/$totalSteps"
        binding.toolbarBinding.actionText.text = getString(R.string.strNext)
        // Next starts disabled so it can only be pressed once an option is selected, which keeps
        // getSelectedRelationship from normally returning the empty string.
        binding.toolbarBinding.actionText.isEnabled = false

        if (relationships.contains(Relationship.GUARDIAN)) {
            binding.textRelationshipGuardian.setVisibleIf()
            binding.textRelationshipGuardian.setOnClickListener {
                binding.textRelationshipGuardian.isSelected = !binding.textRelationshipGuardian.isSelected
                binding.textRelationshipCohabitant.isSelected = false
                binding.textRelationshipSpouse.isSelected = false
                binding.textRelationshipChild.isSelected = false
                // it is the clicked option, read after its toggle, so Next follows the option's
                // new state.
                binding.toolbarBinding.actionText.isEnabled = it.isSelected
            }
        } else {
            // A hidden option gets no click listener, so it can never become selected and never be
            // returned by getSelectedRelationship.
            binding.textRelationshipGuardian.setGone()
        }

        if (relationships.contains(Relationship.SPOUSE)) {
            binding.textRelationshipSpouse.setVisibleIf()
            binding.textRelationshipSpouse.setOnClickListener {
                binding.textRelationshipSpouse.isSelected = !binding.textRelationshipSpouse.isSelected
                binding.textRelationshipCohabitant.isSelected = false
                binding.textRelationshipGuardian.isSelected = false
                binding.textRelationshipChild.isSelected = false
                binding.toolbarBinding.actionText.isEnabled = it.isSelected
            }
        } else {
            binding.textRelationshipSpouse.setGone()
        }

        if (relationships.contains(Relationship.COHABITANT)) {
            binding.textRelationshipCohabitant.setVisibleIf()
            binding.textRelationshipCohabitant.setOnClickListener {
                binding.textRelationshipCohabitant.isSelected = !binding.textRelationshipCohabitant.isSelected
                binding.textRelationshipSpouse.isSelected = false
                binding.textRelationshipGuardian.isSelected = false
                binding.textRelationshipChild.isSelected = false
                binding.toolbarBinding.actionText.isEnabled = it.isSelected
            }
        } else {
            binding.textRelationshipCohabitant.setGone()
        }

       if (relationships.contains(Relationship.CHILD)) {
            binding.textRelationshipChild.setVisibleIf()
            binding.textRelationshipChild.setOnClickListener {
                binding.textRelationshipChild.isSelected = !binding.textRelationshipChild.isSelected
                binding.textRelationshipSpouse.isSelected = false
                binding.textRelationshipGuardian.isSelected = false
                binding.textRelationshipCohabitant.isSelected = false
                binding.toolbarBinding.actionText.isEnabled = it.isSelected
            }
        } else {
            binding.textRelationshipChild.setGone()
        }

        binding.toolbarBinding.backImage.setOnClickListener {
            AppNavigator(requireActivity()).goBack()
        }

        // Forwards the current selection with the request code; after onDetach the listener is
        // null and the tap does nothing.
        binding.toolbarBinding.actionText.setOnClickListener {
            listener?.let {
                listener?.onRelationshipSelected(getSelectedRelationship(), requestCode)
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return bindViews(FragmentRelationshipBinding.inflate(inflater))
    }

    /**
     * Dropping the listener stops the fragment from calling or holding the host after it is
     * detached.
     */
    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    // Raw value of the selected option, or an empty string when nothing is selected
    private fun getSelectedRelationship(): String {
        // Checks the options in a fixed order; because the click listeners clear the other three,
        // at most one is selected and the order does not change the result.
        return if (binding.textRelationshipGuardian.isSelected) {
            Relationship.GUARDIAN.rawValue
        } else if (binding.textRelationshipCohabitant.isSelected) {
            Relationship.COHABITANT.rawValue
        } else if (binding.textRelationshipSpouse.isSelected) {
            Relationship.SPOUSE.rawValue
        } else if (binding.textRelationshipChild.isSelected) {
            Relationship.CHILD.rawValue
        } else {
            ""
        }
    }
}
