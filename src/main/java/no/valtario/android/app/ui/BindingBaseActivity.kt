/*
 * Base activity that enables vector drawables from resources and handles results for request code
 * 2. A cancel, or a result code of 1, shows an error dialog whose callback calls finishAffinity.
 */
package no.valtario.android.app.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.viewbinding.ViewBinding
import no.valtario.android.BindingActivity
import no.valtario.android.R
import app.util.showErrorDialog

abstract class BindingBaseActivity<T : ViewBinding> : BindingActivity<T>() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other request codes are ignored; result codes other than RESULT_CANCELED (0) and 1, such
        // as RESULT_OK (-1), leave the app running.
        if (requestCode == 2)
            if (resultCode != Activity.RESULT_CANCELED) {
                if (resultCode == 1) {
                    showErrorDialog(R.string.update_failed_please_retry) {
                        finishAffinity()
                    }
                }
            } else {
                showErrorDialog(R.string.update_cancelled_app_will_exit) {
                    finishAffinity()
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
    }
}
