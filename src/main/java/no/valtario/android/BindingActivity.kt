/*
 * A base activity holding a view binding. Assigning views, directly or through bindViews, stores
 * the binding and makes its root the content view; reading views before that throws.
 */
package no.valtario.android

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding

abstract class BindingActivity<T : ViewBinding> : AppCompatActivity() {
    private lateinit var viewBinding: T

    var views: T
        get() = viewBinding
        set(value) {
            viewBinding = value
            setContentView(value.root)
        }

    fun bindViews(binding: T) {
        views = binding
    }
}
