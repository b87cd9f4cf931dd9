/*
 * Fragment base that turns lifecycle callbacks into empty hooks for subclasses. The hooks run in
 * this order: onAttachContext on attach, then restoreState, readArguments and onCreateHook in
 * onCreate, then onViewReady once the view exists, followed by a log line.
 */
package no.valtario.android.app.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding
import logging.Logger
import no.valtario.android.BindingFragment
import app.util.getSimpleClassName

abstract class BindingBaseFragment<T : ViewBinding> : BindingFragment<T>() {
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onAttachContext(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // restoreState runs only when there is a saved bundle, and it runs before super.onCreate;
        // readArguments runs after super.onCreate.
        savedInstanceState?.let { restoreState(it) }
        super.onCreate(savedInstanceState)
        arguments?.let { readArguments(it) }
        onCreateHook()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onViewReady(view)
        Logger.log("${this.getSimpleClassName()} ::onViewCreated()")
    }

    open fun onAttachContext(context: Context) {
    }

    open fun onViewReady(view: View) {
    }

    open fun restoreState(savedInstanceState: Bundle) {
    }

    open fun readArguments(args: Bundle) {
    }

    open fun onCreateHook() {
    }
}
