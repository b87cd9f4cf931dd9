/*
 * Stores a binding through bindViews and returns its root for onCreateView; binding is an alias
 * for views.
 */
package no.valtario.android

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

abstract class BindingFragment<T : ViewBinding> : Fragment() {
    lateinit var views: T
    val binding: T get() = views

    fun bindViews(binding: T): View {
        views = binding
        return binding.root
    }
}
