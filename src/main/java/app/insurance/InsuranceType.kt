package app.insurance

import android.content.Context
import java.util.Locale

enum class InsuranceType {
    hus, helse, other, behandling, idrett, naeringsBil,
    alt_paa_vann, andre_dyr, andre_kjoretoy, arbeidsmaskiner, barn, bil, bygg_og_installasjoner, hest, hund,
    industri_og_landbruksmaskiner, katt, medlem, moped_og_veteransykkel, personal, produksjonsdyr, reise,
    skole_og_organisasjoner, store_biler, storre_kjoretoy, tilhenger, transport, veteranbil;

    fun getInsuranceTitle(context: Context): String = name.replace('_', ' ').replaceFirstChar { it.titlecase(Locale("nb")) }
}
