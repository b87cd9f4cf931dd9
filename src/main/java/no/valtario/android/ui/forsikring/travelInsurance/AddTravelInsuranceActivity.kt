/*
 * Walks the user through adding a travel insurance by one of three paths: an insurance number from
 * an organization, an insurance number from an employer, or a family member's details. Each path
 * is a series of single-input screens. Button listeners open the first screen, and each confirmed
 * value returns through onInputConfirmed, keyed by its request code. That method stores the value
 * in the shared travelInsuranceModel and opens the next screen. For the number paths, the number
 * is looked up, a confirmation screen shows the returned name, and confirming submits the number.
 * Submission and lookup results arrive through LiveData observers registered in init, which either
 * open the success screen and finish or show a retry popup.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.navigation.AppNavigationController
import app.navigation.AppNavigator
import app.navigation.OfflineModeTags
import app.ui.binding.AddTravelInsuranceBinding
import app.util.getStringResource
import app.util.setGone
import app.util.setVisibleIf
import model.SingleInputModel
import logging.Logger.logError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import no.valtario.android.R
import no.valtario.android.app.network.api.models.TravelInsuranceModel
import no.valtario.android.app.network.api.models.TravelInsuranceReference
import no.valtario.android.app.ui.BindingBaseActivity
import no.valtario.android.extensionAndUtils.AccountFormField
import no.valtario.android.ui.singleInput.SingleInputFragment
import no.valtario.android.ui.singleInput.SingleInputFragment.InputType
import no.valtario.android.viewmodels.AddTravelInsuranceViewModel
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.InsuranceViewModel
import popup.ErrorPopup

/**
 * Serves as the callback for both the single-input screens and the relationship screen, so every
 * step of every path reports back to this activity.
 */
class AddTravelInsuranceActivity : BindingBaseActivity<AddTravelInsuranceBinding>(),
    SingleInputFragment.InputCallback, RelationshipFragment.OnFragmentInteractionListener {
    companion object {
        /**
         * Starts the flow with no extras; all flow state is built up inside the activity from
         * empty.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, AddTravelInsuranceActivity::class.java))
        }
    }

    /**
     * Step count shown on the organization and employer paths: the insurance number is step 1 and
     * the confirmation is step 2.
     */
    private val insuranceSteps = 2
    /**
     * Step count shown on the family path: first name, last name, personal number, relationship,
     * then confirmation as step 5.
     */
    private val familySteps = 5

    /**
     * Created on first access; SYNCHRONIZED lazy mode means concurrent first reads still get a
     * single instance.
     */
    internal val addTravelInsuranceViewModel: AddTravelInsuranceViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        AddTravelInsuranceViewModelInitializer(this, null, null)
    )
    internal val insuranceViewModel: InsuranceViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        InsuranceViewModelInitializer(this, null, null)
    )
    /**
     * Assigned in initListeners during onCreate and then filled one field per confirmed step. The
     * retry lambdas and the submit calls read it, so any access before onCreate throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var travelInsuranceModel: TravelInsuranceModel
    /**
     * Set only by the reference observer on a successful lookup, just before the confirmation
     * screen is opened.
     */
    internal lateinit var travelInsuranceReference: TravelInsuranceReference
    /**
     * Written by fetchInsurance before each lookup so that the reference observer knows whether to
     * open the organization or the employer confirmation. It defaults to the organization variant.
     */
    private var confirmationRequestCode = AccountFormField.ORGANIZATION_CONFIRMATION_RC

    init {
        // Observers are attached once the lifecycle reaches CREATED, which is after onCreate has
        // assigned views; every callback below touches views.
        lifecycleScope.launchWhenCreated {
            addTravelInsuranceViewModel.addTravelInsuranceResponse.observe(this@AddTravelInsuranceActivity) {
                // The bar is shown and then hidden within the same callback, so after each
                // emission it ends up hidden.
                views.progressBar.setVisibleIf()
                when {
                    (it is DataState.Successful) -> {
                        showSuccessAndFinish()
                    }

                    (it is DataState.Failed) -> {
                        ErrorPopup.show(
                            views.root,
                            R.string.add_travel_insurance_error_organisation_description,
                            R.string.error_popup_action_try_again
                        ) {
                            // The retry resubmits whatever insurance number is stored in the model
                            // when the button is pressed.
                            addTravelInsurance(travelInsuranceModel.insuranceNumber)
                        }
                    }
                }
                views.progressBar.setGone()
            }
            // Receives the outcome of fetchInsurance's lookup; only this observer opens the
            // confirmation screen.
            insuranceViewModel.travelInsuranceReference.observe(this@AddTravelInsuranceActivity) {
                views.progressBar.setVisibleIf()
                when {
                    (it is DataState.Successful) -> {
                        travelInsuranceReference = it.data
                        // For example, after an employer number lookup confirmationRequestCode is
                        // EMPLOYER_CONFIRMATION_RC, so the employer wording and fallback name are
                        // used.
                        showConfirmation(travelInsuranceReference.name, confirmationRequestCode)
                    }

                    (it is DataState.Failed) -> {
                        // A failed lookup empties the number field so the user can type it again;
                        // no popup is shown on this path.
                        clearNumberInput()
                    }
                }
                views.progressBar.setGone()
            }
            // Outcome of the family-member submission started in
            // addTravelInsuranceForFamilyMember.
            addTravelInsuranceViewModel.connectFamilyMemberResponse.observe(this@AddTravelInsuranceActivity) {
                views.progressBar.setVisibleIf()
                when {
                    (it is DataState.Successful) -> {
                        showSuccessAndFinish()
                    }

                    (it is DataState.Failed) -> {
                        ErrorPopup.show(
                            views.root,
                            R.string.add_travel_insurance_error_connect_family_description,
                            R.string.error_popup_action_try_again
                        ) {
                            // The retry resubmits the current travelInsuranceModel, with all
                            // family fields as last entered.
                            addTravelInsuranceForFamilyMember()
                        }
                    }
                }
                views.progressBar.setGone()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // views must be assigned here, before initListeners uses it and before the observers from
        // init can fire.
        views = AddTravelInsuranceBinding.inflate(layoutInflater)

        views.buttonBack.setOnClickListener {
            onBackPressed()
        }

        views.topBarTitle.text = getString(R.string.add_travel_insurance)

        initListeners()
    }

    private fun initListeners() {
        // The model starts with five empty strings; each path fills in only its own fields.
        travelInsuranceModel = TravelInsuranceModel("", "", "", "", "")
        // Organization path, step 1 of 2. Its request code routes the confirmed number to the
        // ORGANIZATION_INSURANCE_NUMBER_RC branch, and also forms the screen's tag.
        views.membershipButton.setOnClickListener {
            AppNavigationController().showSingleInput(
                activity = this,
                singleInputModel = SingleInputModel(
                    accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                    accountPageConfirmBtnText = getStringResource(
                        R.string.strNext,
                        this
                    ),
                    currentStep = 1,
                    steps = insuranceSteps,
                    progressBarVisibility = true,
                    descriptionText = getStringResource(
                        R.string.add_travel_insurance_organization_desc_1,
                        this
                    ),
                    pageTitle = getStringResource(R.string.insurance_number, this),
                    hintText = getStringResource(
                        R.string.insurance_number_hint_1234567,
                        this
                    ),
                    inputValue = "",
                    inputType = InputType.INSURANCE_NUMBER,
                    isValid = true,
                    isLastPage = false,
                    requestCode = AccountFormField.ORGANIZATION_INSURANCE_NUMBER_RC
                ),
                tag = OfflineModeTags.single_input + AccountFormField.ORGANIZATION_INSURANCE_NUMBER_RC
            )
        }

        // Employer path: the same screen with a different description, and a request code that
        // later selects the employer confirmation wording.
        views.employerButton.setOnClickListener {
            AppNavigationController().showSingleInput(
                activity = this,
                singleInputModel = SingleInputModel(
                    accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                    accountPageConfirmBtnText = getStringResource(
                        R.string.strNext,
                        this
                    ),
                    currentStep = 1,
                    steps = insuranceSteps,
                    progressBarVisibility = true,
                    descriptionText = getStringResource(
                        R.string.add_travel_insurance_employer_desc_1,
                        this
                    ),
                    pageTitle = getStringResource(R.string.insurance_number, this),
                    hintText = getStringResource(
                        R.string.insurance_number_hint_1234567,
                        this
                    ),
                    inputValue = "",
                    inputType = InputType.INSURANCE_NUMBER,
                    isValid = true,
                    isLastPage = false,
                    requestCode = AccountFormField.EMPLOYER_INSURANCE_NUMBER_RC
                ),
                tag = OfflineModeTags.single_input + AccountFormField.EMPLOYER_INSURANCE_NUMBER_RC
            )
        }

        // Family path, step 1 of 5: first name, entered as free text with the DEFAULT input type.
        views.familyMemberButton.setOnClickListener {
            AppNavigationController().showSingleInput(
                activity = this,
                singleInputModel = SingleInputModel(
                    accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                    accountPageConfirmBtnText = getStringResource(
                        R.string.strNext,
                        this
                    ),
                    currentStep = 1,
                    steps = familySteps,
                    progressBarVisibility = true,
                    descriptionText = getStringResource(
                        R.string.add_travel_insurance_first_name_desc_1,
                        this
                    ),
                    pageTitle = getStringResource(R.string.add_travel_x_first_name_desc_2, this),
                    hintText = getStringResource(
                        R.string.add_travel_x_first_name_hint,
                        this
                    ),
                    inputValue = "",
                    inputType = InputType.DEFAULT,
                    isValid = true,
                    isLastPage = false,
                    requestCode = AccountFormField.FAMILY_FIRST_NAME_RC
                ),
                tag = OfflineModeTags.single_input + AccountFormField.FAMILY_FIRST_NAME_RC
            )
        }
    }

    /**
     * Finishing after opening the success screen means Back cannot return into the completed flow.
     */
    internal fun showSuccessAndFinish() {
        TravelInsuranceAddedActivity.start(this, getString(R.string.travel_insurance_added))
        finish()
    }

    /**
     * Looks only at the first fragment in supportFragmentManager. If the list is empty, or that
     * fragment is not a SingleInputFragment, nothing is cleared.
     */
    internal fun clearNumberInput() {
        var fragment: Fragment? = null
        if (supportFragmentManager.fragments.size > 0) {
            fragment = supportFragmentManager.fragments[0]
        }
        if (fragment != null && fragment is SingleInputFragment) {
            fragment.clearInput(InputType.INSURANCE_NUMBER, true)
        }
    }

    internal fun addTravelInsurance(insuranceNumber: String) {
        // Runs on the IO dispatcher. The result comes back through the addTravelInsuranceResponse
        // observer rather than as a return value.
        lifecycleScope.launch(Dispatchers.IO) {
            addTravelInsuranceViewModel.addTravelInsuranceThroughOrganizationOrEmployer(
                insuranceNumber
            )
        }
    }

    internal fun addTravelInsuranceForFamilyMember() {
        // The progress bar is hidden in the finally block whether the call succeeds or throws.
        views.progressBar.setVisibleIf()
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // Failures show up in two ways. A thrown exception is logged and shows a popup
                // that retries through RetryFamilyMemberAction. A failed state posted to
                // connectFamilyMemberResponse shows its popup from the observer instead.
                addTravelInsuranceViewModel.connectFamilyMember(travelInsuranceModel)
            } catch (e: Throwable) {
                logError(e)
                ErrorPopup.show(
                    views.root,
                    R.string.add_travel_insurance_error_connect_family_description,
                    R.string.error_popup_action_try_again,
                    RetryFamilyMemberAction(this@AddTravelInsuranceActivity)
                )
            } finally {
                views.progressBar.setGone()
            }
        }
    }

    private fun fetchInsurance(insuranceNumber: String, requestCode: AccountFormField) {
        views.progressBar.setVisibleIf()
        // This must be stored before the lookup starts, because the reference observer reads it
        // when the result arrives.
        confirmationRequestCode = requestCode
        lifecycleScope.launch(Dispatchers.Main) {
            try {
                // On success the confirmation screen is opened by the travelInsuranceReference
                // observer, not here. A thrown exception clears the number field, just as a failed
                // state does.
                insuranceViewModel.refreshTravelInsuranceReference(insuranceNumber)
                views.progressBar.setGone()
            } catch (e: Throwable) {
                logError(e)
                clearNumberInput()
            } finally {
                views.progressBar.setGone()
            }
        }


    }

    /**
     * Chooses the title and a fallback name from the request code. For example,
     * EMPLOYER_CONFIRMATION_RC with an empty firmName gives the employer title and the
     * generic_company name. Any other code leaves the title empty and keeps firmName as given.
     */
    fun showConfirmation(firmName: String, requestCode: AccountFormField) {
        var title = ""
        var name = firmName
        when (requestCode) {
            AccountFormField.ORGANIZATION_CONFIRMATION_RC -> {
                title =
                    getStringResource(R.string.add_travel_insurance_organization_confirmation_desc_2, this)
                if (name.isEmpty()) {
                    name = getStringResource(R.string.generic_organization, this)
                }
            }

            AccountFormField.EMPLOYER_CONFIRMATION_RC -> {
                title =
                    getStringResource(R.string.add_travel_insurance_employer_confirmation_desc_2, this)
                if (name.isEmpty()) {
                    name = getStringResource(R.string.generic_company, this)
                }
            }
            else -> {}
        }

        // This is step 2 of 2 and the last page. Both paths format the same organization
        // description string with the name. Passing requestCode through means confirming reaches
        // the ORGANIZATION/EMPLOYER_CONFIRMATION_RC branch of onInputConfirmed.
        AppNavigationController().showSingleInput(
            activity = this@AddTravelInsuranceActivity,
            singleInputModel = SingleInputModel(
                accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                accountPageConfirmBtnText = getStringResource(R.string.generic_confirm, this),
                currentStep = 2,
                steps = insuranceSteps,
                progressBarVisibility = true,
                descriptionText = getString(
                    R.string.add_travel_insurance_organization_confirmation_desc_1,
                    name
                ),
                pageTitle = title,
                isValid = true,
                isLastPage = true,
                requestCode = requestCode
            ),
            tag = OfflineModeTags.single_input + requestCode
        )
    }

    /**
     * Drives every path: each request code identifies which screen was just confirmed, so its
     * branch stores the value and opens the following screen or submits.
     */
    override fun onInputConfirmed(value: String, requestCode: AccountFormField) {
        when (requestCode) {
            AccountFormField.FAMILY_FIRST_NAME_RC -> {
                // Stores the first name, which the relationship screen also shows, then opens step
                // 2 for the last name.
                travelInsuranceModel.firstName = value
                AppNavigationController().showSingleInput(
                    activity = this@AddTravelInsuranceActivity,
                    singleInputModel = SingleInputModel(
                        accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                        accountPageConfirmBtnText = getStringResource(
                            R.string.strNext,
                            this
                        ),
                        currentStep = 2,
                        steps = familySteps,
                        progressBarVisibility = true,
                        descriptionText = getStringResource(
                            R.string.add_travel_x_last_name_desc_1,
                            this
                        ),
                        pageTitle = getStringResource(R.string.add_travel_x_last_name_desc_2, this),
                        hintText = getStringResource(
                            R.string.add_travel_x_last_name_hint,
                            this
                        ),
                        inputValue = "",
                        inputType = InputType.DEFAULT,
                        isValid = true,
                        isLastPage = false,
                        requestCode = AccountFormField.FAMILY_LAST_NAME_RC
                    ),
                    tag = OfflineModeTags.single_input + AccountFormField.FAMILY_LAST_NAME_RC
                )
            }

            AccountFormField.FAMILY_LAST_NAME_RC -> {
                // Stores the last name, then opens step 3, where the PERSONAL_NUMBER input type is
                // used.
                travelInsuranceModel.lastName = value
                AppNavigationController().showSingleInput(
                    activity = this@AddTravelInsuranceActivity,
                    singleInputModel = SingleInputModel(
                        accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                        accountPageConfirmBtnText = getStringResource(
                            R.string.strNext,
                            this
                        ),
                        currentStep = 3,
                        steps = familySteps,
                        progressBarVisibility = true,
                        descriptionText = getString(R.string.add_travel_family_personal_number_desc_1),
                        pageTitle = getStringResource(
                            R.string.add_travel_family_personal_number_desc_2,
                            this
                        ),
                        hintText = getStringResource(
                            R.string.add_travel_family_personal_number_hint,
                            this
                        ),
                        inputValue = "",
                        inputType = InputType.PERSONAL_NUMBER,
                        isValid = true,
                        isLastPage = false,
                        requestCode = AccountFormField.FAMILY_PERSONAL_NUMBER_RC
                    ),
                    tag = OfflineModeTags.single_input + AccountFormField.FAMILY_PERSONAL_NUMBER_RC
                )
            }

            AccountFormField.FAMILY_PERSONAL_NUMBER_RC -> {
                // Spaces are removed before storing, so "010190 12345" is saved as "01019012345".
                travelInsuranceModel.norwegianNumber = value.replace(" ", "")
                // Step 4 uses a different fragment, added to the back stack in parent_container.
                // It offers three relationships, and the choice comes back through
                // onRelationshipSelected.
                AppNavigator(this@AddTravelInsuranceActivity).showFragment(
                    RelationshipFragment.FACTORY.create(
                        title = getString(R.string.add_travel_insurance),
                        firstName = travelInsuranceModel.firstName,
                        relationship = arrayOf(
                            RelationshipFragment.Relationship.GUARDIAN,
                            RelationshipFragment.Relationship.SPOUSE,
                            RelationshipFragment.Relationship.COHABITANT
                        ),
                        currentStep = 4,
                        totalSteps = familySteps,
                        requestCode = AccountFormField.FAMILY_RELATIONSHIP_RC
                    ),
                    addToBackStack = true,
                    tag = OfflineModeTags.relationship,
                    containerId = R.id.parent_container
                )
            }

            AccountFormField.FAMILY_RELATIONSHIP_RC -> {
                // Stores the chosen relationship, then opens the final confirmation screen, whose
                // button uses the confirm text and which has no input field.
                travelInsuranceModel.relationshipWithFamilyMember = value
                AppNavigationController().showSingleInput(
                    activity = this@AddTravelInsuranceActivity,
                    singleInputModel = SingleInputModel(
                        accountPageTitle = getStringResource(R.string.add_travel_insurance, this),
                        accountPageConfirmBtnText = getStringResource(
                            R.string.generic_confirm,
                            this
                        ),
                        currentStep = 5,
                        steps = familySteps,
                        progressBarVisibility = true,
                        descriptionText = getStringResource(
                            R.string.add_travel_insurance_family_confirmation_desc_1,
                            this
                        ),
                        isValid = true,
                        isLastPage = true,
                        requestCode = AccountFormField.FAMILY_CONFIRMATION_RC
                    ),
                    tag = OfflineModeTags.single_input + AccountFormField.FAMILY_CONFIRMATION_RC
                )
            }

            AccountFormField.FAMILY_CONFIRMATION_RC -> {
                // Confirming the last family screen submits the whole model collected in steps 1
                // to 4.
                addTravelInsuranceForFamilyMember()
            }

            AccountFormField.ORGANIZATION_INSURANCE_NUMBER_RC -> {
                // Stores the number so that the later confirm branch and the failure retry can
                // resubmit it, then starts the lookup that leads to the organization confirmation.
                travelInsuranceModel.insuranceNumber = value
                fetchInsurance(value, AccountFormField.ORGANIZATION_CONFIRMATION_RC)

            }

            AccountFormField.EMPLOYER_INSURANCE_NUMBER_RC -> {
                // Same as the organization branch, but the lookup leads to the employer
                // confirmation.
                travelInsuranceModel.insuranceNumber = value
                fetchInsurance(value, AccountFormField.EMPLOYER_CONFIRMATION_RC)
            }
            AccountFormField.ORGANIZATION_CONFIRMATION_RC,
            AccountFormField.EMPLOYER_CONFIRMATION_RC -> {
                // Both confirmation screens submit the number saved during step 1; the value
                // passed to this callback is not used.
                addTravelInsurance(travelInsuranceModel.insuranceNumber)

            }
            else -> {}
        }
    }

    /**
     * The relationship choice is handled exactly like a typed input, under whichever request code
     * the relationship screen reports.
     */
    override fun onRelationshipSelected(relationship: String, requestCode: AccountFormField) =
        onInputConfirmed(relationship, requestCode)

    override fun onInputStateChanged(isValid: Boolean, requestCode: AccountFormField) {
        // Input validity changes are not handled here.
    }
}
