package no.valtario.android.app.ui

import android.os.Bundle
import app.ui.binding.BaseLayoutWithNavBinding
import no.valtario.android.BindingActivity
import no.valtario.android.R

class BottomBarBaseActivity : BindingActivity<BaseLayoutWithNavBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        views = BaseLayoutWithNavBinding.inflate(layoutInflater)
        views.valtarioBottomNav.inflateMenu(R.menu.bottom_navigation)
    }
}
