// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics), which no registry
// reachable here serves: only the members the app calls; reports go to the log.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    fun recordException(throwable: Throwable) {
        Log.e("FirebaseCrashlytics", "Non-fatal exception recorded", throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        /**
         * Needs no initialized FirebaseApp, unlike the real getInstance, which throws without one.
         */
        @JvmStatic
        fun getInstance() = instance
    }
}
