/*
 * Drives the profile screen: its rows open navigation targets, log analytics events, toggle a
 * consent switch and open an app language picker. A click on the language row emits Show into
 * selectorStateFlow, and the Compose container collects that flow to show the option dialog. A
 * confirmed option goes into languageSelectionFlow, where the collector started in init applies
 * it. The user name and the consent switch follow LiveData from two view models, and onViewCreated
 * refreshes both once.
 */
package no.valtario.android.profile

import analytics.Analytics
import analytics.AnalyticsEvent
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.lifecycle.lifecycleScope
import config.BuildConfigHelper
import app.ui.binding.FragmentProfileBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import languages.SupportedLanguages
import languageselector.LanguageSelectorState
import locale.LocaleManager
import logging.Logger
import app.navigation.AppNavigationController
import no.valtario.android.BindingFragment
import no.valtario.android.BuildConfig
import no.valtario.android.R
import no.valtario.android.app.ui.BottomBarBaseActivity
import no.valtario.android.valrafen.ValrafenActivity
import no.valtario.android.ui.login.PinLoginActivity
import no.valtario.android.ui.webviews.WebViewActivity
import no.valtario.android.viewmodels.DataState
import no.valtario.android.viewmodels.NorskEvtevioConsentViewModel
import no.valtario.android.viewmodels.UserDetailsViewModel
import app.options.DialogOption
import app.options.showOptionDialog
import org.koin.android.ext.android.inject
import app.pension.UserPreferences
import reflection.fullName
import theme.AppTheme
import app.util.applyInsetsPadding
import java.util.Locale

class ProfileFragment : BindingFragment<FragmentProfileBinding>() {

    /**
     * Both view models are created on first access under a lock, through provider objects that are
     * given this fragment.
     */
    private val consentViewModel: NorskEvtevioConsentViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        NorskEvtevioConsentViewModelProvider(this, null, null)
    )
    private val userDetailsViewModel: UserDetailsViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        UserDetailsViewModelProvider(this, null, null)
    )
    /**
     * Injected by Koin; appLocale is read when the view is created and written each time a
     * language is applied.
     */
    private val languagePreferences: UserPreferences by inject()

    /**
     * This flow has no replay and no buffer, so an emit with no active collector is dropped. Show
     * only takes effect while the Compose content is collecting.
     */
    private val selectorStateFlow = MutableSharedFlow<LanguageSelectorState>()
    /**
     * This flow has two collectors: the one started in init applies the language, and the Compose
     * content keeps the latest value as the dialog's preselected option.
     */
    private val languageSelectionFlow = MutableSharedFlow<DialogOption<String>>()

    companion object {
        val logTag = ProfileFragment::class.fullName()
    }

    /**
     * Launched from the constructor against the fragment lifecycle. launchWhenStarted suspends
     * collection while the fragment is below STARTED, so selections are only applied while the
     * fragment is started.
     */
    init {
        lifecycleScope.launchWhenStarted {
            languageSelectionFlow.collect {
                applyLanguage(it)
            }

        }
    }

    private fun onAppLanguageClick(view: View) {
        lifecycleScope.launch(Dispatchers.Main) {
            selectorStateFlow.emit(LanguageSelectorState.Show)
        }
    }

    private fun applyLanguage(option: DialogOption<String>) {
        Logger.log("New language setting: $option")
        languagePreferences.setAppLocale(option.value)
        // "system" means follow the device locale. Any other value is parsed as a language tag, so
        // "nb" becomes a Locale with language "nb".
        if (option.value == "system") {
            LocaleManager.getInstance().useSystemLocale(requireContext())
        } else {
            LocaleManager.getInstance().setLocale(requireContext(), Locale.forLanguageTag(option.value))
        }

        views.textAppLanguageCurrent.text = getLanguageName(option.value)
        // The hosting activity is recreated first. The NEW_TASK and CLEAR_TASK flags below then
        // remove the task's existing back stack before the main screen opens.
        requireActivity().recreate()
        // Restart the main screen in a fresh task so the new language is used everywhere
        val intent = Intent(requireContext(), BottomBarBaseActivity::class.java)
        intent.putExtra("is_language_change_restart", true)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    private fun openWebPage(view: View) {
        WebViewActivity.start(
            requireActivity(),
            getString(R.string.profile_privacy_policy),
            BuildConfigHelper.getPrivacyUrl()
        )
    }

    private fun onMailboxClick(view: View) {
        Analytics.logEvent(AnalyticsEvent.EventCategory.MAILBOX)
        startActivity(Intent(requireContext(), ValrafenActivity::class.java))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = bindViews(FragmentProfileBinding.inflate(inflater, container, false))

    /**
     * Fills the resource's two format arguments with VERSION_NAME and VERSION_CODE, for example
     * "1.4.0" and 57.
     */
    private fun getVersionAndBuildNumber(): String =
        getString(
            R.string.profile_version_and_build_number,
            BuildConfig.VERSION_NAME,
            BuildConfig.VERSION_CODE
        )

    private fun onResetAppClick(view: View) {
        AppNavigationController().showResetAppDialog(
            requireActivity(),
            true,
            false
        )
    }

    private fun onChangeCodeClick(view: View) {
        Analytics.logEvent(AnalyticsEvent.EventCategory.CHANGE_CODE)
        AppNavigationController().openPinCodeChange(requireActivity())
    }

    /**
     * After Dismiss, the next recomposition leaves the dialog out, because the dialog is only
     * composed while the state is Show.
     */
    private fun dismissLanguageSelectorDialog() {
        lifecycleScope.launch(Dispatchers.Main) {
            selectorStateFlow.emit(LanguageSelectorState.Dismiss)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        views.layoutChangePin.setOnClickListener { onChangeCodeClick(it) }
        views.layoutInbox.setOnClickListener { onMailboxClick(it) }
        // a click, not a change: the refresh's own isChecked must not post or withdraw the consent
        views.switchNorskEvtevioConsent.setOnClickListener {
            onConsentChanged(
                it,
                views.switchNorskEvtevioConsent.isChecked
            )
        }
        views.layoutLogout.setOnClickListener { onLogoutClick(it) }
        views.layoutPrivacyPolicy.setOnClickListener { openWebPage(it) }
        views.layoutResetApp.setOnClickListener { onResetAppClick(it) }
        views.layoutAppLanguage.setOnClickListener { onAppLanguageClick(it) }

        views.textVersionNumber.text = getVersionAndBuildNumber()

        // appLocale must be "system", blank, or a key of SupportedLanguages.languages.
        // getLanguageName uses !! on the map lookup, so any other value throws.
        views.textAppLanguageCurrent.text = getLanguageName(languagePreferences.appLocale)
        views.root.applyInsetsPadding()

        userDetailsViewModel.userDetails.observe(viewLifecycleOwner) { userDetails ->
            userDetails?.name?.let {
                views.textUsername.text = it
            }
        }

        consentViewModel.consent.observe(viewLifecycleOwner) { state ->
            if (state is DataState.Successful) {
                views.switchNorskEvtevioConsent.isChecked = state.data
            } else if (state is DataState.Failed) {
                views.switchNorskEvtevioConsent.isChecked = false
            }
        }

        // Both refreshes run on every view creation, so coming back to this fragment reloads the
        // name and the consent.
        userDetailsViewModel.refreshUserDetails()
        consentViewModel.refreshNorskEvtevioConsent(true)

        val current = languagePreferences.appLocale
        // A blank value counts as "system", as in getLanguageName. This option seeds the dialog's
        // selection until a new choice is emitted.
        val currentOption : DialogOption<String> = if (current == "system" || current.isBlank()) {
            DialogOption(getString(R.string.profile_language_system), "system")
        } else {
            DialogOption(SupportedLanguages.languages[current]!!, current)
        }

        views.composeDialogContainer.setContent {
            // The initial value is Dismiss, so the dialog stays hidden until the language row is
            // clicked.
            val selectorState = selectorStateFlow.collectAsState(LanguageSelectorState.Dismiss)
            val selectedOption = languageSelectionFlow.collectAsState(currentOption)

            AppTheme {
                if (selectorState.value == LanguageSelectorState.Show) {
                    // Options are "system" first, then one per SupportedLanguages entry, with the
                    // map value as the label and the map key as the stored value.
                    showOptionDialog(
                        title = getString(R.string.app_language_choose_language),
                        selectedOption = selectedOption.value,
                        options = arrayOf(
                            DialogOption(getString(R.string.profile_language_system), "system")
                        ) + SupportedLanguages.languages.map { DialogOption(it.value,it.key) },
                        onConfirm = {
                            lifecycleScope.launch {
                                // The emit is launched as a coroutine because onConfirm is not a
                                // suspend callback. The dismissal below is requested right away,
                                // without waiting for it.
                                languageSelectionFlow.emit(it)
                            }
                            dismissLanguageSelectorDialog()
                        },
                        onCancel = {
                            dismissLanguageSelectorDialog()
                        }
                    )
                }
            }
        }
    }


    /**
     * Blank or "system" gives the localized system label; any other value is looked up in
     * SupportedLanguages.languages.
     */
    private fun getLanguageName(locale: String): String =
        if (locale.isBlank() || locale == "system") {
            getString(R.string.profile_language_system)
        } else {
            SupportedLanguages.languages[locale]!!
        }

    /**
     * Receives the switch's state as it is after the click and hands it to the view model.
     */
    private fun onConsentChanged(view: View, isChecked: Boolean) {
        consentViewModel.setNorskEvtevioConsent(isChecked)
    }

    private fun onLogoutClick(view: View) {
        // Starts PinLoginActivity on top of the current stack, with no intent flags.
        val intent = Intent(context, PinLoginActivity::class.java)
        requireContext().startActivity(intent)
    }

}
