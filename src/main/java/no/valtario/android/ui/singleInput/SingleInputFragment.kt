/*
 * Builds a one-field input screen from a SingleInputModel. It sets up the field for the model's
 * input type, checks it on every edit, and sends the result through InputCallback. Once a model is
 * set, onViewReady runs bindSingleInput, which calls setupInput; that sets the filters and then
 * attaches the text watcher. The toolbar action and the keyboard's next action both go through
 * submit. The model is kept in the instance-state bundle, and the callback comes from the host
 * context when none was passed in.
 */
package no.valtario.android.ui.singleInput

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.InputFilter
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import app.ui.binding.SingleInputBinding
import app.util.addAfterTextChangedListener
import app.util.collapse
import app.util.formatAmount
import app.util.setGone
import app.util.setInvisible
import app.util.fadeIn
import app.util.show
import model.SingleInputModel
import no.valtario.android.R
import no.valtario.android.app.ui.BindingBaseFragment
import no.valtario.android.app.ui.SuffixEditText
import no.valtario.android.extensionAndUtils.AccountFormField
import app.util.KeyboardUtils
import android.text.InputType as AndroidInputType

abstract class SingleInputFragment : BindingBaseFragment<SingleInputBinding>() {
    /**
     * Called after every edit with the isInputValid result, so each subclass chooses which control
     * shows whether the value is valid.
     */
    abstract fun setConfirmEnabled(enabled: Boolean)

    /**
     * These limits are formatted lengths: the personal and account filters insert spaces, and both
     * the length filters and isInputValid count them.
     */
    private val personalNumberLength = 12
    private val insuranceNumberLength = 8
    private val currencyMaxLength = 14
    private val accountNumberLength = 13
    /**
     * onSaveInstanceState stores the model under this key and restoreState reads it back.
     */
    private val KEY_SINGLE_INPUT_MODEL = "key_single_input_model"

    private fun onBackClick(view: View) {
        fragmentManager?.popBackStack()
        KeyboardUtils.hideKeyboard(view)
    }

    private fun onConfirmClick(view: View) {
        submit(view)
    }

    enum class InputType {
        DEFAULT,
        INSURANCE_NUMBER,
        CURRENCY,
        PERSONAL_NUMBER,
        ACCOUNT_NUMBER
    }

    /**
     * Assigned in bindSingleInput; the other methods that use it expect that binding has already
     * run.
     */
    lateinit var input: SuffixEditText

    protected lateinit var singleInputModel: SingleInputModel

    /**
     * The last page has no visible field, so it always counts as valid. Otherwise the rule depends
     * on the input type.
     */
    private fun isInputValid(): Boolean {
        if (singleInputModel.isLastPage) {
            return true
        } else {
            return when (singleInputModel.inputType) {
                InputType.DEFAULT,
                InputType.INSURANCE_NUMBER,
                InputType.CURRENCY -> {
                    // A value of only spaces trims to empty, so it counts as invalid.
                    input.text?.trim().isNullOrEmpty().not()
                }
                InputType.PERSONAL_NUMBER -> {
                    // "123456 78901" (eleven digits plus the space the filter inserts) has length
                    // 12 and is valid.
                    input.text?.trim()?.length == personalNumberLength
                }
                InputType.ACCOUNT_NUMBER ->{
                    input.text?.trim()?.length == accountNumberLength
                }
            }
        }
    }

    /**
     * Shared by the toolbar action and the keyboard's next action. Invalid input shows an error
     * and stops here, before the callback runs.
     */
    private fun submit(view: View) {
        if (!isInputValid()) {
            showError(singleInputModel.inputType, true)
            return
        }
        // When the model is not valid, the screen closes, but the typed text is still sent to the
        // callback below.
        if (!singleInputModel.isValid) {
            fragmentManager?.popBackStack()
            KeyboardUtils.hideKeyboard(view)
        }

        // Sends the text exactly as displayed, including inserted spaces and currency formatting.
        inputCallback?.let { callback ->
            callback.onInputConfirmed(input.text.toString(), singleInputModel.requestCode)
        }
    }

    private fun setupInput(value: String, hint: String, inputType: InputType?) {

        // set focus on input
        input.requestFocus()
        KeyboardUtils.showKeyboard(input)

        // The keyboard's next action confirms the value just like the toolbar button does.
        // Returning true marks the action as handled.
        input.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                submit(v)
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // set input type
        val type = inputType ?: InputType.DEFAULT

        // set hint
        input.hint = hint

        // set input type
        when (type) {
            InputType.DEFAULT -> {
                input.inputType = AndroidInputType.TYPE_CLASS_TEXT
                input.setText(value)
            }
            InputType.INSURANCE_NUMBER -> {
                input.inputType = AndroidInputType.TYPE_CLASS_PHONE
                // The filter is set before setText, so a prefilled value longer than 8 characters
                // is cut to 8.
                input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(insuranceNumberLength))
                input.setText(value)
            }
            InputType.CURRENCY -> {
                input.inputType =
                    (AndroidInputType.TYPE_CLASS_NUMBER or AndroidInputType.TYPE_NUMBER_FLAG_DECIMAL)
                input.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(currencyMaxLength))
                // The prefilled amount is formatted first and then cut to currencyMaxLength by the
                // filter set just above.
                input.setText(value.formatAmount())
            }
            InputType.PERSONAL_NUMBER -> {
                input.inputType = AndroidInputType.TYPE_CLASS_PHONE
                // The text is set before the filters, so the prefilled value skips both the length
                // limit and the space insertion.
                input.setText(value)
                input.filters =
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(personalNumberLength),
                        PersonalNumberFilter()
                    )
            }
            InputType.ACCOUNT_NUMBER->{
                input.inputType = AndroidInputType.TYPE_CLASS_PHONE
                input.setText(value)
                input.filters =
                    arrayOf<InputFilter>(
                        InputFilter.LengthFilter(accountNumberLength),
                        AccountNumberFilter()
                    )
            }
        }

        // add text change listener
        setupTextWatcher(type)
    }

    /**
     * Runs after each edit. It updates the confirm state, collapses any error, and for currency
     * reformats the text in place.
     */
    private fun setupTextWatcher(inputType: InputType) {

        input.addAfterTextChangedListener { text ->
            // enabled confirm button
            setConfirmEnabled(isInputValid())

            // hide error text
            views.errorText.collapse()


            // currency handling
            if (inputType == InputType.CURRENCY) {

                // currency suffix
                if (text.isNotEmpty()) {
                    // The suffix appears only while there is text, so an empty field shows just
                    // the hint.
                    input.suffix = " kr"

                    // max length
                    val clean: String = if (text.length > currencyMaxLength)
                        text.substring(0, currencyMaxLength)
                    else
                        text

                    // format
                    val formatted = clean.formatAmount()

                    // does displayed value differ
                    if (formatted != text) {
                        // setText fires this listener again. Because reformatting
                        // already-formatted text returns it unchanged, the comparison above stops
                        // the loop.
                        input.setText(formatted)

                        // set selection
                        input.setSelection(input.length())
                    }
                } else {
                    input.suffix = ""
                }
            }
        }
    }

    /**
     * Copies the model into the views and wires the toolbar. It runs from onViewReady only when a
     * model is present.
     */
    @SuppressLint("SetTextI18n")
    protected fun bindSingleInput(view: View) {
        // cta button text
        views.toolbar.titleText.text = singleInputModel.accountPageTitle
        views.toolbar.actionText.text = singleInputModel.accountPageConfirmBtnText

        // input
        input = views.inputValue
        // On the last page there is nothing to type, so confirm is enabled right away and the
        // field and keyboard are hidden.
        if (singleInputModel.isLastPage) {
            views.toolbar.actionText.isEnabled = true
            KeyboardUtils.hideKeyboard(input)
            input.setGone()
        } else {

            input.fadeIn()

            setupInput(singleInputModel.inputValue, singleInputModel.hintText, singleInputModel.inputType)
            // Confirm starts enabled only when there is prefilled text; after that, the text
            // watcher updates it through setConfirmEnabled.
            views.toolbar.actionText.isEnabled = input.text.isNullOrEmpty().not()
        }

        // toolbar
        views.toolbar.backImage.setOnClickListener { view -> onBackClick(view) }
        views.toolbar.actionText.setOnClickListener { view -> onConfirmClick(view) }

        // section text
        if (singleInputModel.progressBarVisibility) {
            views.sectionText.show()
        } else {
            // setInvisible, unlike setGone, keeps the text's space in the layout.
            views.sectionText.setInvisible()
        }

        // For step 2 of 5 this shows "2", then the separator string, then "5".
        views.sectionText.text =
            "${singleInputModel.currentStep}${getString(R.string.separator)}${singleInputModel.steps}"

        // other texts
        views.description1.text = singleInputModel.descriptionText
        views.description2.text = singleInputModel.pageTitle
    }

    /**
     * Only personal and insurance numbers have messages; every other type shows nothing, even when
     * invalid is true.
     */
    fun showError(inputType: InputType, invalid: Boolean) {
        when (inputType) {
            InputType.PERSONAL_NUMBER -> {
                // return if valid 12 digits
                if (input.text?.trim()?.length ?: 0 >= personalNumberLength || invalid.not()) {
                    return
                }
                views.errorText.text = getString(R.string.invalid_norwegian_personal_number)
                views.errorText.fadeIn()
            }
            InputType.INSURANCE_NUMBER -> {
                if (invalid.not()) {
                    return
                }
                views.errorText.text = getString(R.string.invalid_insurance_number)
                views.errorText.fadeIn()
            }
            else -> {}
        }
    }

    /**
     * The field is cleared first because that edit makes the text watcher collapse the error text.
     * Any error that showError then displays stays visible.
     */
    fun clearInput(inputType: InputType, invalid: Boolean) {
        input.text?.clear()
        showError(inputType, invalid)
    }

    protected var inputCallback: InputCallback? = null

    /**
     * Reads back the model written in onSaveInstanceState.
     */
    override fun restoreState(savedInstanceState: Bundle) {
        super.restoreState(savedInstanceState)

        singleInputModel = savedInstanceState.getSerializable(
            KEY_SINGLE_INPUT_MODEL
        ) as SingleInputModel
    }

    override fun onAttachContext(context: Context) {
        super.onAttachContext(context)

        // A callback that create already set is kept; otherwise the host context must implement
        // InputCallback.
        if (inputCallback == null) {
            if (getContext() is InputCallback) {
                inputCallback = getContext() as InputCallback
                // a fragment the system restores gets its model back only in onCreate
                if (::singleInputModel.isInitialized) inputCallback?.onInputDismissed(true, singleInputModel.requestCode)
            } else {
                // Fails fast, so a host that does not implement the callback cannot attach this
                // fragment.
                throw RuntimeException(
                    getContext().toString()
                            + " must implement SingleInputFragment.InputCallback"
                )
            }
        }
    }

    override fun onViewReady(view: View) {
        super.onViewReady(view)
        // Without a model there is nothing to bind, so the views keep their layout defaults.
        if (::singleInputModel.isInitialized) {
            bindSingleInput(view)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return bindViews(SingleInputBinding.inflate(inflater, container, false))
    }


    /**
     * Tells the callback the screen closed, passing false, and then drops the reference so the
     * host is not held after detach.
     */
    override fun onDetach() {
        super.onDetach()

        inputCallback?.let {
            it.onInputDismissed(false, singleInputModel.requestCode)
        }

        inputCallback = null
    }

    /**
     * Stores the model so restoreState can rebuild the screen.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable(KEY_SINGLE_INPUT_MODEL, singleInputModel)
        super.onSaveInstanceState(outState)

    }

    /**
     * Each method has an empty default, so a host overrides only the events it handles.
     */
    interface InputCallback {
        fun onInputConfirmed(text: String, formField: AccountFormField) {}
        fun onInputDismissed(show: Boolean, formField: AccountFormField) {}
        fun onInputStateChanged(isValid: Boolean, formField: AccountFormField) {}
    }

    /**
     * Inserts a space before the seventh character, so "1234567" displays as "123456 7".
     */
    inner class PersonalNumberFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            spanned: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {

            // prevent input if length hit
            if ((spanned != null) and (spanned!!.toString().trim().length > personalNumberLength)) {
                return null
            }

            // new character input
            if (source.length == 1 && dstart == 6) {
                return " $source"
            }

            return null
        }
    }

    /**
     * Inserts spaces at indexes 4 and 7, so typing "12345678" gives "1234 56 78". Thirteen
     * characters then hold eleven digits.
     */
    inner class AccountNumberFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            spanned: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {

            // prevent input if length hit
            if ((spanned != null) and (spanned!!.toString().trim().length > accountNumberLength)) {
                return null
            }
            // dstart 7 is counted after the first space has been inserted, which puts the second
            // space after the sixth digit.
            if (source.length == 1 && (dstart == 4 || dstart == 7)) {
                return " $source"
            }

            return null
        }
    }
}
