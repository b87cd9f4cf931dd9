/*
 * Builds alert dialogs and toasts in the app's dialog style. createConfirmDialog returns a dialog
 * that is not yet shown, whose buttons forward to a DialogCallback. The message helpers show their
 * dialog at once. The Activity extensions reuse them or add an error dialog that can't be
 * cancelled and runs a callback when OK is tapped.
 */
package app.util

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import no.valtario.android.R

interface DialogCallback {
    fun onCancel()
    fun onConfirm()
}

object DialogHelper {
    /** Builds (does not show) a confirm/cancel dialog. */
    fun createConfirmDialog(
        context: Context,
        title: String,
        message: String,
        confirmText: String,
        cancelText: String,
        callback: DialogCallback,
    ): AlertDialog = AlertDialog.Builder(context, R.style.ValtarioDialog)
        .setTitle(title)
        .setMessage(message)
        .setPositiveButton(confirmText) { _, _ -> callback.onConfirm() }
        .setNegativeButton(cancelText) { _, _ -> callback.onCancel() }
        .create()

    fun showMessage(context: Context, @StringRes message: Int) {
        AlertDialog.Builder(context, R.style.ValtarioDialog)
            .setMessage(message)
            .setPositiveButton(R.string.generic_ok, null)
            .show()
    }

    fun showToast(context: Context, @StringRes message: Int) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }
}

/**
 * The dialog can't be cancelled, so back or an outside tap can't close it; onDismiss runs only
 * when OK is tapped.
 */
fun Activity.showErrorDialog(@StringRes message: Int, onDismiss: () -> Unit) {
    AlertDialog.Builder(this, R.style.ValtarioDialog)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(R.string.generic_ok) { _, _ -> onDismiss() }
        .show()
}

fun Activity.showMessage(@StringRes message: Int) = DialogHelper.showMessage(this, message)
