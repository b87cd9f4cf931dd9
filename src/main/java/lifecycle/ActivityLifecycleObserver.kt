package lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import no.valtario.android.app.ValtarioApp

/** Watches the internet connection while an activity is in front, to show or hide the offline screen on it. */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {

    /**
     * Subscribes on resume and disposes on pause, so only the activity in front listens.
     */
    override fun onActivityResumed(activity: Activity) {
        ValtarioApp.instance.subscribeInternetState(activity)
    }

    /**
     * Dropped before the next activity resumes and subscribes.
     */
    override fun onActivityPaused(activity: Activity) {
        ValtarioApp.instance.disposeInternetSubscription()
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
