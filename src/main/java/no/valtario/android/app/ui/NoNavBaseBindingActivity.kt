package no.valtario.android.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.BaseLayoutWithoutNavBinding
import app.navigation.AppNavigationController
import util.setEnabledIf
import util.setGone

abstract class NoNavBaseBindingActivity<B : r3.a_2, T : r3.a_2> : BindingBaseActivity<BaseLayoutWithoutNavBinding>() {
    protected lateinit var activityViews: B
    protected lateinit var toolbarViews: T

    private fun scrollToOffset(topMargin: Int,paddingVertical: Int) {
        val y = topMargin + paddingVertical
        views.mainScrollView.H(0,y)
    }

    fun scrollToLocation(topMargin: Int, paddingVertical: Int = 0) {
        views.mainScrollView.postDelayed({ scrollToOffset(topMargin, paddingVertical) }, 200)
    }

    protected fun setToolbarContent(binder: () -> T) {
        val toolbar = views.toolbarContainer.valtarioToolbar
        toolbar.setEnabledIf()
        toolbarViews = binder.invoke()
        views.toolbarContainer.toolbarContent.addView(toolbarViews.root)
    }

    protected fun setActivityContent(binder: () -> B) {
        activityViews = binder()
        views.bottomSheet.addView(activityViews.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppNavigationController().forwardActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BaseLayoutWithoutNavBinding.inflate(layoutInflater)
        bindViews(binding)
        val toolbar = views.toolbarContainer.valtarioToolbar
        setGone(toolbar)
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AppNavigationController().forwardPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun setFooterVisible(visible: Boolean) {
        views.progressBar.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
