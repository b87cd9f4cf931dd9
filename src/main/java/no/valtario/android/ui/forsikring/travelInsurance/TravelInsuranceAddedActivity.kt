/*
 * Shows a confirmation screen after a travel insurance is added, reusing the logout layout for a
 * header, success image and finish button. Callers open it through Launcher.start, which puts the
 * body text into the intent that onCreate reads back. On creation it also clears the insurance
 * cache in a coroutine tied to the activity's lifecycle.
 */
package no.valtario.android.ui.forsikring.travelInsurance

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import app.ui.binding.ActivityLogoutBinding
import app.util.ResourceDrawableHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import no.valtario.android.R
import no.valtario.android.app.ui.NoNavBaseBindingActivity
import no.valtario.android.viewmodels.InsuranceViewModel
import org.koin.android.ext.android.inject

class TravelInsuranceAddedActivity :
	NoNavBaseBindingActivity<ActivityLogoutBinding, ViewBinding>() {
	
	private val viewModel: InsuranceViewModel by inject()
	
	private fun clearInsuranceCache() {
		// Launched on the main dispatcher in lifecycleScope, so the work is cancelled with the
		// activity; any Throwable is logged instead of crashing the screen.
		this.lifecycleScope.launch(Dispatchers.Main) {
			try {
				viewModel.clearInsuranceCache()
			} catch (e: Throwable) {
				Logger.error(e)
			}
		}
	}
	
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		
		setActivityContent { ActivityLogoutBinding.inflate(layoutInflater) }
		// Falls back to the default text when the intent lacks the extra, as when the activity is
		// started without start.
		activityViews.logoutMainHeader.text =
			intent.getStringExtra(BODY_EXTRA_KEY) ?: getString(
				R.string.travel_insurance_added
			)
		activityViews.logoutImage.background = ResourceDrawableHelper.getDrawable(
			this,
			R.drawable.success_travel_insurance_added
		)
		activityViews.actionButton.text = getString(R.string.strFinish)
		activityViews.actionButton.setOnClickListener { finish() }
		
		clearInsuranceCache()
	}
	
	companion object Launcher {
		
		private val BODY_EXTRA_KEY: String = "extra_body"
		
		fun start(context: Context, body: String) {
			val intent = Intent(context, TravelInsuranceAddedActivity::class.java)
			intent.putExtra(BODY_EXTRA_KEY, body)
			context.startActivity(intent)
		}
		
	}
}
