package no.valtario.android.app.ui

import android.os.Bundle
import app.ui.binding.BaseLayoutWithNavBinding
import no.valtario.android.BindingActivity
import no.valtario.android.R
import no.valtario.android.evtevio.EvtevioFragment
import no.valtario.android.profile.ProfileFragment
import no.valtario.android.ui.forsikring.MainInsuranceFragment

/** Home: the bottom navigation shows one tab's fragment at a time; the insurance tab is first. */
class BottomBarBaseActivity : BindingActivity<BaseLayoutWithNavBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Assigning views sets the content view, so the nav bar exists only from here on.
        views = BaseLayoutWithNavBinding.inflate(layoutInflater)
        views.valtarioBottomNav.inflateMenu(R.menu.bottom_navigation)
        views.valtarioBottomNav.setOnItemSelectedListener { showTab(it.itemId) }
        // Only on a fresh start. After recreation, the fragment manager restores the fragment that
        // was shown.
        if (savedInstanceState == null) {
            // ProfileFragment restarts home after a language change; it opens on the profile tab again
            val languageChange = intent.getBooleanExtra("is_language_change_restart", false)
            // Setting selectedItemId fires the listener above, which puts the first tab's fragment
            // in place.
            views.valtarioBottomNav.selectedItemId = if (languageChange) R.id.nav_profile else R.id.nav_insurance
        }
    }

    private fun showTab(itemId: Int): Boolean {
        val fragment = when (itemId) {
            R.id.nav_insurance -> MainInsuranceFragment.newInstance(false)
            R.id.nav_pension -> EvtevioFragment()
            R.id.nav_profile -> ProfileFragment()
            else -> return false
        }
        // replace discards the previous tab's fragment, so each switch builds the tab anew.
        supportFragmentManager.beginTransaction().replace(R.id.content_frame, fragment).commit()
        return true
    }
}
