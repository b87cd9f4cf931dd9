/*
 * Builds a minimal one-page PDF 1.4: five objects, then a cross-reference table of their byte
 * offsets and a trailer.
 */
package no.valtario.stubs

import okio.Buffer

/** A one-page PDF (Helvetica) that shows [lines], one under the other. */
fun pdf(lines: List<String>): Buffer {
    val text = "BT /F1 18 Tf 72 760 Td 22 TL " + lines.joinToString(" T* ") {
        "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj"
    } + " ET"
    val objects = listOf(
        "<< /Type /Catalog /Pages 2 0 R >>",
        "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
        "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
        "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream")
    val pdf = Buffer().writeString("%PDF-1.4\n", Charsets.ISO_8859_1)
    val offsets = objects.mapIndexed { i, o -> pdf.size.also { pdf.writeString("${i + 1} 0 obj\n$o\nendobj\n", Charsets.ISO_8859_1) } }
    val xref = pdf.size
    pdf.writeString("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
        "trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n", Charsets.ISO_8859_1)
    return pdf
}
