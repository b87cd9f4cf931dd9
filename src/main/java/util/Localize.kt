package util

import java.util.Locale

/** A backend text (often upper case) as a Norwegian title: "BILFORSIKRING" -> "Bilforsikring". */
fun String.localize(): String {
    val norwegian = Locale("nb", "NO")
    // The whole text is lowercased first, so only the first letter stays capital: "BIL OG HUS"
    // becomes "Bil og hus".
    return lowercase(norwegian).replaceFirstChar { it.titlecase(norwegian) }
}
