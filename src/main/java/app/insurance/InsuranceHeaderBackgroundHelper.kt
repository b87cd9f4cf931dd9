package app.insurance

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import no.valtario.android.R

object InsuranceHeaderBackgroundHelper {
    fun getBackground(context: Context, insuranceType: InsuranceType): Drawable? =
        ContextCompat.getDrawable(
            context,
            when (insuranceType) {
                InsuranceType.bil, InsuranceType.naeringsBil -> R.drawable.header_bil
                InsuranceType.reise -> R.drawable.header_reise
                else -> R.drawable.header_default
            }
        )
}
