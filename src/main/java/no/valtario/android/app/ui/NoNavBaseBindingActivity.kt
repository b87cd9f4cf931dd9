/*
 * Base activity that hosts a content binding B and an optional toolbar binding T inside a shared
 * layout without navigation. onCreate inflates that layout and passes it to bindViews, after which
 * `views` exposes the scroll view, toolbar container, content frame and progress view; the toolbar
 * stays gone until setToolbarContent shows it. Subclasses must call super.onCreate before
 * setActivityContent or setToolbarContent, since both add to `views`. Activity and permission
 * results go to a new AppNavigationController before the superclass sees them.
 */
package no.valtario.android.app.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import app.ui.binding.BaseLayoutWithoutNavBinding
import app.navigation.AppNavigationController
import androidx.viewbinding.ViewBinding
import app.util.setGone
import app.util.show

abstract class NoNavBaseBindingActivity<B : ViewBinding, T : ViewBinding> : BindingBaseActivity<BaseLayoutWithoutNavBinding>() {
    /**
     * Set only by setActivityContent; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var activityViews: B
    protected lateinit var toolbarViews: T

    /**
     * Target y is the sum, e.g. topMargin 300 and paddingVertical 16 scroll to y=316 with x kept
     * at 0.
     */
    private fun scrollToOffset(topMargin: Int,paddingVertical: Int) {
        val y = topMargin + paddingVertical
        views.mainScrollView.smoothScrollTo(0,y)
    }

    fun scrollToLocation(topMargin: Int, paddingVertical: Int = 0) {
        // Runs 200 ms later on the scroll view's queue, so it scrolls against the layout present
        // at that time.
        views.mainScrollView.postDelayed({ scrollToOffset(topMargin, paddingVertical) }, 200)
    }

    /**
     * Each call adds another root to the container.
     */
    protected fun setToolbarContent(binder: () -> T) {
        val toolbar = views.toolbarContainer.toolbar
        toolbar.show()
        toolbarViews = binder.invoke()
        views.toolbarContainer.toolbarContainer.addView(toolbarViews.root)
    }

    protected fun setActivityContent(binder: () -> B) {
        activityViews = binder()
        views.contentFrame.addView(activityViews.root)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        AppNavigationController().forwardActivityResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BaseLayoutWithoutNavBinding.inflate(layoutInflater)
        bindViews(binding)
        val toolbar = views.toolbarContainer.toolbar
        toolbar.setGone()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        AppNavigationController().forwardPermissionsResult(requestCode, permissions, grantResults)
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    fun setProgressVisible(visible: Boolean) {
        views.contentProgress.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
