// Stand-in for Anko's startActivity (org.jetbrains.anko:anko-commons), which no registry reachable
// here serves: only the form the app calls.
package org.jetbrains.anko

import android.app.Activity
import android.content.Context
import android.content.Intent

inline fun <reified T : Activity> Context.startActivity() = startActivity(Intent(this, T::class.java))
