/*
 * Runs a four-step wizard that adds a family member's travel card: first name, last name and
 * personal number are each asked for in a single-input screen, then the relationship is picked in
 * a RelationshipFragment. Every confirmed step comes back through onRelationshipSelected, which
 * uses the AccountFormField request code to store the value in travelInsuranceModel and open the
 * next step. After the last step, the model is sent through the view model on the IO dispatcher.
 * The result arrives through connectFamilyMemberResponse: success opens the confirmation screen
 * and finishes, and failure shows an error popup. startFirstNameInput must run before any
 * callback, because it creates the model that the later steps fill in.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import viewmodel.ext.getViewModel
import app.ui.binding.ToolbarBackTitleBinding
import androidx.viewbinding.ViewBinding
import model.SingleInputModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.navigation.AppNavigationController
import app.navigation.AppNavigator
import app.navigation.OfflineModeTags
import no.valtario.android.R
import no.valtario.android.app.network.api.models.TravelInsuranceModel
import no.valtario.android.app.ui.NoNavBaseBindingActivity
import no.valtario.android.extensionAndUtils.AccountFormField
import no.valtario.android.ui.singleInput.SingleInputFragment
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import no.valtario.android.viewmodels.DataState
import popup.ErrorPopup
import app.util.getStringResource

class AddTravelCardActivity : NoNavBaseBindingActivity<ViewBinding, ToolbarBackTitleBinding>(),
    SingleInputFragment.InputCallback, RelationshipFragment.OnFragmentInteractionListener {
    /**
     * The step count shown on all four screens, which are numbered 1 to 4.
     */
    private val totalSteps = 4
    /**
     * Assigned only in startFirstNameInput, which onCreate calls. A callback that arrives before
     * that would throw UninitializedPropertyAccessException.
     */
    private lateinit var travelInsuranceModel: TravelInsuranceModel

    /**
     * Resolved on first access rather than at construction. The observer in init reads it only
     * once the activity has started.
     */
    private val viewModel: AddTravelInsuranceViewModel by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        getViewModel(null, AddTravelInsuranceViewModel::class, null)
    }

    /**
     * Registers the result observer from the constructor, but the block runs only when the
     * lifecycle first reaches STARTED.
     */
    init {
        lifecycleScope.launchWhenStarted {
            viewModel.connectFamilyMemberResponse.observe(this@AddTravelCardActivity, {
                setProgressVisible(true)
                when(it){
                    is DataState.Successful -> {
                        onTravelCardAdded()
                    }
                    is DataState.Failed -> ErrorPopup.show(
                        views.root,
                        R.string.add_travel_card_error_description,
                        R.string.add_travel_card_error_action
                    ) {
                    }
                    else -> {}
                }
                setProgressVisible(false)
            })
        }
    }

    companion object {
        fun start(context: Context) =
            context.startActivity(Intent(context, AddTravelCardActivity::class.java))
    }

    /**
     * The toolbar's back arrow behaves exactly like the system back action.
     */
    private fun onBackButtonClick(view: View?) = onBackPressed()

    private fun startFirstNameInput() {
        // Starts the wizard with five empty strings. Each later step overwrites one field.
        travelInsuranceModel = TravelInsuranceModel("", "", "", "", "")
        // Step 1 of 4. The tag joins single_input with the request code, so each step's fragment
        // gets its own tag.
        AppNavigationController().showSingleInput(
            this,
            SingleInputModel(
                getStringResource(R.string.add_travel_card, this),
                getStringResource(R.string.strNext, this),
                1,
                totalSteps,
                true,
                getStringResource(
                    R.string.add_travel_card_first_name_desc_1,
                    this@AddTravelCardActivity
                ),
                getStringResource(
                    R.string.add_travel_x_first_name_desc_2,
                    this@AddTravelCardActivity
                ),
                getStringResource(
                    R.string.add_travel_x_first_name_hint,
                    this@AddTravelCardActivity
                ),
                "",
                SingleInputFragment.InputType.DEFAULT,
                true,
                false,
                AccountFormField.FAMILY_FIRST_NAME_RC
            ),
            false,
            tag = OfflineModeTags.single_input + AccountFormField.FAMILY_FIRST_NAME_RC
        )
    }

    /**
     * Finishing removes the wizard, so going back from the confirmation screen does not return
     * into it.
     */
    private fun onTravelCardAdded(){
        TravelInsuranceAddedActivity.start(this, getString(R.string.travel_card_added))
        finish()
    }

    private fun addTravelCard() {
        // The network call runs off the main thread. Its outcome is not returned here but is
        // delivered to the observer set up in init.
        lifecycleScope.launch(Dispatchers.IO) {
            viewModel.connectFamilyMember(travelInsuranceModel)
        }
    }

    /**
     * Acts as the wizard's state machine. Each branch saves its value and opens the screen
     * carrying the next request code, so the order is FIRST_NAME, LAST_NAME, PERSONAL_NUMBER,
     * RELATIONSHIP, then submit. Any other code is ignored.
     */
    override fun onRelationshipSelected(value: String, requestCode: AccountFormField) {
        when (requestCode) {
            AccountFormField.FAMILY_FIRST_NAME_RC -> {
                travelInsuranceModel.firstName = value
                AppNavigationController().showSingleInput(
                    this@AddTravelCardActivity,
                    SingleInputModel(
                        getStringResource(R.string.add_travel_card, this@AddTravelCardActivity),
                        getStringResource(R.string.strNext, this@AddTravelCardActivity),
                        2,
                        totalSteps,
                        true,
                        getStringResource(
                            R.string.add_travel_x_last_name_desc_1,
                            this@AddTravelCardActivity
                        ),
                        getStringResource(
                            R.string.add_travel_x_last_name_desc_2,
                            this@AddTravelCardActivity
                        ),
                        getStringResource(
                            R.string.add_travel_x_last_name_hint,
                            this@AddTravelCardActivity
                        ),
                        "",
                        SingleInputFragment.InputType.DEFAULT,
                        true,
                        false,
                        AccountFormField.FAMILY_LAST_NAME_RC
                    ),
                    tag = OfflineModeTags.single_input + AccountFormField.FAMILY_LAST_NAME_RC
                )
            }
            // Step 3's description is formatted with the first name entered in step 1, and its
            // input uses the PERSONAL_NUMBER type.
            AccountFormField.FAMILY_LAST_NAME_RC -> {
                travelInsuranceModel.lastName = value
                AppNavigationController().showSingleInput(
                    this@AddTravelCardActivity,
                    SingleInputModel(
                        getStringResource(R.string.add_travel_card, this@AddTravelCardActivity),
                        getStringResource(R.string.strNext, this@AddTravelCardActivity),
                        3,
                        totalSteps,
                        true,
                        getString(
                            R.string.add_travel_x_personal_number_desc_1,
                            travelInsuranceModel.firstName
                        ),
                        getStringResource(
                            R.string.add_travel_x_personal_number_desc_2,
                            this@AddTravelCardActivity
                        ),
                        getStringResource(
                            R.string.add_travel_x_personal_number_hint,
                            this@AddTravelCardActivity
                        ),
                        "",
                        SingleInputFragment.InputType.PERSONAL_NUMBER,
                        true,
                        false,
                        AccountFormField.FAMILY_PERSONAL_NUMBER_RC
                    ),
                    tag = OfflineModeTags.single_input + AccountFormField.FAMILY_PERSONAL_NUMBER_RC
                )
            }
            AccountFormField.FAMILY_PERSONAL_NUMBER_RC -> {
                // Spaces are stripped before storing, so "123456 78901" is saved as "12345678901".
                travelInsuranceModel.norwegianNumber = value.replace(" ", "")
                // Step 4 offers only cohabitant, spouse or child and is placed in
                // parent_container. The FAMILY_RELATIONSHIP_RC code handed to it selects the final
                // branch below.
                AppNavigator(this).showFragment(
                    RelationshipFragment.FACTORY.create(
                        getString(R.string.add_travel_card),
                        travelInsuranceModel.firstName,
                        arrayOf(
                            RelationshipFragment.Relationship.COHABITANT,
                            RelationshipFragment.Relationship.SPOUSE,
                            RelationshipFragment.Relationship.CHILD
                        ),
                        4,
                        totalSteps,
                        AccountFormField.FAMILY_RELATIONSHIP_RC
                    ),
                    true,
                    OfflineModeTags.relationship,
                    containerId = R.id.parent_container
                )
            }
            // The model is complete at this point, so the relationship is stored and the
            // submission starts.
            AccountFormField.FAMILY_RELATIONSHIP_RC -> {
                travelInsuranceModel.relationshipWithFamilyMember = value
                addTravelCard()
            }
            else -> {}
        }
    }

    /**
     * Confirmed text from a single-input screen takes the same path as a relationship choice, so
     * both kinds of fragment drive one shared flow.
     */
    override fun onInputConfirmed(text: String, formField: AccountFormField) = onRelationshipSelected(text, formField)

    /**
     * Only dismissing the first-name step closes the activity, since no earlier step exists.
     * Dismissals at later steps are ignored here.
     */
    override fun onInputDismissed(show: Boolean, requestCode: AccountFormField) {
        if (!show) {
            when (requestCode) {
                AccountFormField.FAMILY_FIRST_NAME_RC -> finish()
                else -> {}
            }
        }
    }

    /**
     * The toolbar is set up before the first step is shown, and that step also creates the model.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarContent { ToolbarBackTitleBinding.inflate(layoutInflater) }
        toolbarViews.backImage.setOnClickListener { onBackButtonClick(it) }
        toolbarViews.titleText.text = getString(R.string.add_travel_card)
        startFirstNameInput()
    }
}
