// Stand-in for the device's PDF writer (android.graphics.pdf.PdfDocument), which Robolectric lacks (no shadow,
// no native code: startPage throws "document is closed!"). Used with @Config(shadows = [ShadowPdfDocument::class]):
// a page's canvas keeps the texts drawn on it, and writeTo writes them as a one-page PDF.
package no.valtario.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.pdf.PdfDocument
import java.io.OutputStream
import no.valtario.stubs.pdf
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

@Implements(PdfDocument::class)
class ShadowPdfDocument {
    /**
     * The texts of all pages go into one list, so writeTo puts them all on a single page.
     */
    private val lines = mutableListOf<String>()

    @Implementation
    fun startPage(pageInfo: PdfDocument.PageInfo): PdfDocument.Page {
        // The bitmap gives the canvas the page's size. Only drawText is overridden, so no other
        // drawing is recorded.
        val canvas = object : Canvas(Bitmap.createBitmap(pageInfo.pageWidth, pageInfo.pageHeight, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                lines += text
            }
        }
        // Page's constructor is not public, so reflection builds one around the recording canvas.
        return PdfDocument.Page::class.java.getDeclaredConstructor(Canvas::class.java, PdfDocument.PageInfo::class.java)
            .apply { isAccessible = true }.newInstance(canvas, pageInfo)
    }

    @Implementation
    fun finishPage(page: PdfDocument.Page) {}

    @Implementation
    fun writeTo(out: OutputStream) {
        pdf(lines).writeTo(out)
    }

    @Implementation
    fun close() {}
}
