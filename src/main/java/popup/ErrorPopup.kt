/*
 * Shows an indefinite Snackbar whose built-in content is hidden and replaced by the inflated error
 * popup, which has a description and one action button. The popup stays up until that button is
 * tapped, which dismisses the Snackbar and then runs onAction.
 */
package popup

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import app.ui.binding.ErrorPopupBinding
import com.google.android.material.snackbar.Snackbar

object ErrorPopup {
    fun show(root: View, @StringRes description: Int, @StringRes action: Int, onAction: () -> Unit) {
        val snackbar = Snackbar.make(root, description, Snackbar.LENGTH_INDEFINITE)
        val container = snackbar.view as ViewGroup
        // Child 0 holds the Snackbar's own text and action, so hiding it leaves only the custom
        // layout.
        container.getChildAt(0).visibility = View.GONE
        val popup = ErrorPopupBinding.inflate(LayoutInflater.from(root.context), container, true)
        popup.descriptionText.setText(description)
        popup.actionButton.setText(action)
        popup.actionButton.setOnClickListener {
            snackbar.dismiss()
            onAction()
        }
        snackbar.show()
    }
}
