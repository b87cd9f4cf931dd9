package no.valtario.android.ui.forsikring

import android.content.ComponentCallbacks
import com.google.gson.Gson

// Resolves the Gson instance for the given component.
class GsonProvider(private val callbacks: ComponentCallbacks, private val qualifier: pb.a_2?, private val parameters: (() -> Any?)?) : () -> Gson {
    override fun invoke(): Gson { return xa.a_2.a(callbacks).i(Gson::class, qualifier, parameters) }
}
