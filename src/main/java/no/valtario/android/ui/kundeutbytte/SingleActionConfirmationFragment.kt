/*
 * Shows one confirmation message chosen by confirmType, with a finish button that runs
 * closeAction. confirmType and extraValues go into the saved-state Bundle and come back from it.
 * closeAction is not saved, so after re-creation onAttachContext replaces the still-default action
 * with one that finishes the hosting activity. onViewReady then fills the header, subheader, image
 * and button text for the chosen type.
 */
package no.valtario.android.ui.kundeutbytte

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.ActionConfirmationBinding
import no.valtario.android.R
import no.valtario.android.app.ui.BindingBaseFragment
import app.util.ResourceDrawableHelper
import app.util.formatAmount
import app.util.show
import app.util.viewContext

class SingleActionConfirmationFragment() : BindingBaseFragment<ActionConfirmationBinding>() {

    /**
     * create or restoreState overwrites this default.
     */
    var confirmType: ConfirmType = ConfirmType.FINAL_CONFIRMATION_GI_BORT
    var closeAction: () -> Unit = SingleActionDefaultAction
    /**
     * This is used only for FINAL_CONFIRMATION_GI_BORT, where it passes through formatAmount into
     * the thank-you text.
     */
    var extraValues: String = ""

    companion object {
        /**
         * The values are set on fields after construction. Only confirmType and extraValues
         * survive re-creation, through onSaveInstanceState.
         */
        fun create(
            type: ConfirmType,
            closeAction: () -> Unit,
            extras: String
        ): SingleActionConfirmationFragment {

            var fragment = SingleActionConfirmationFragment()
            fragment.confirmType = type
            fragment.closeAction = closeAction
            fragment.extraValues = extras

            return fragment
        }
    }

    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)
        // The non-null cast needs the key written by onSaveInstanceState, and a Bundle without it
        // makes this line throw.
        confirmType = savedInstanceState.getSerializable("confirmType") as ConfirmType
        // If the key is absent, this falls back to an empty string.
        extraValues = savedInstanceState.getString("extraValues", "")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The keys must match the ones read back in restoreState.
        outState.putSerializable("confirmType", confirmType)
        outState.putString("extraValues", extraValues)
    }

    /**
     * requireActivity runs only when the action is invoked, so it resolves to whichever activity
     * hosts the fragment at that moment.
     */
    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)
        // restored by the system, it has lost the action it was given: finishing closes the screen, as each given action does
        if (closeAction === SingleActionDefaultAction) closeAction = { requireActivity().finish() }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)

        bindConfirmation(view, confirmType)
    }

    fun bindConfirmation(view: View, confirmType: ConfirmType) {

        var headerText = ""
        var subHeaderText = ""

        // The when covers all four values, and every branch sets both texts.
        when (confirmType) {
            ConfirmType.ACCOUNT_ADDED -> {
                headerText = getString(R.string.kundeutbytte_accountNumberRegistered)
                subHeaderText = getString(R.string.kundeutbytte_accountNrRegsitered_Desc)
            }
            ConfirmType.ACCOUNT_CHANGED -> {
                headerText = getString(R.string.kundeutbytte_accountNumberChanged)
                subHeaderText = getString(R.string.kundeutbytte_accountNrChanged_Desc)
            }
            ConfirmType.ACCOUNT_CONFIRMED -> {
                headerText = getString(R.string.kundeutbytte_accountNumberConfirmed)
                // ACCOUNT_CONFIRMED reuses the description string of ACCOUNT_CHANGED and has only
                // its own header.
                subHeaderText = getString(R.string.kundeutbytte_accountNrChanged_Desc)
            }
            ConfirmType.FINAL_CONFIRMATION_GI_BORT -> {
                headerText = getString(R.string.generic_thankyou)
                // The formatted extraValues fills the placeholder in the thank-you string.
                subHeaderText = getString(R.string.kundeutbytte_thanks_Desc, extraValues.formatAmount())
            }
        }

        views.headerText.setText(headerText)
        // The subheader is made visible for every type, since each branch supplies subheader text.
        views.subheaderText.show()
        views.subheaderText.setText(subHeaderText)

        // The same image is shown for all four types.
        views.logoutImage.setImageDrawable(
            ResourceDrawableHelper.getDrawable(
                view.viewContext,
                R.drawable.utbytte_2
            )
        )

        views.actionButton.setText(getString(R.string.strFinish));

        views.actionButton.setOnClickListener { _ -> onConfirmClicked(view) }
    }

    private fun onConfirmClicked(view: View) {
        // This runs the action given to create, or finishes the activity once the fragment has
        // been re-created.
        closeAction.invoke()
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val binding = ActionConfirmationBinding.inflate(inflater, container, false)

        return bindViews(binding)
    }

}
