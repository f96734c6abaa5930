/*
 * Renders a booking as a single-page PDF ticket (with QR code) or receipt in the cache directory,
 * and opens a share chooser for such a file. Each builder draws top-down, advancing a running y
 * cursor by the heights that wrapped() and block() return. Each builder ends with finish(), which
 * closes the page, writes the file and closes the document, so nothing can be drawn after it.
 * share() needs a FileProvider for the authority packageName + ".fileprovider" that exposes the
 * file's directory.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.pdf.PdfDocument
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.FileProvider
import com.solnevio.easyticket.app.model.Booking
import java.io.File
import java.io.IOException

/**
 * Renders the ticket/receipt as a single-page 396 x 612 pt PDF and shares it.
 */
object TicketDocuments {

    /**
     * Page size is in PDF points (1/72 inch), so 396 x 612 is 5.5 x 8.5 inches.
     */
    private const val PAGE_W = 396
    private const val PAGE_H = 612
    private const val MARGIN_X = 28f
    private const val MARGIN_Y = 24f

    private val ACCENT = android.graphics.Color.parseColor("#D42D2D")
    private val MUTED = android.graphics.Color.parseColor("#64748B")
    private val LINE = android.graphics.Color.parseColor("#CBD5E1")

    /**
     * The top section flows down from MARGIN_Y, while the QR panel is placed from the page bottom.
     * Their positions are computed separately.
     */
    @Throws(IOException::class)
    fun ticketPdf(context: Context, b: Booking, qr: Bitmap, logo: Bitmap? = null): File {
        val doc = PdfDocument()
        val page = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, 1).create())
        val canvas = page.canvas
        val left = MARGIN_X
        val width = PAGE_W - MARGIN_X * 2
        var y = MARGIN_Y
        val cx = PAGE_W / 2f

        // Brand (logo -> wordmark -> type)
        if (logo != null) {
            val logoH = 40f
            // Scales the logo to a fixed height and keeps its aspect ratio: a 200 x 100 bitmap
            // becomes 80 pt wide at 40 pt high.
            val logoW = logo.width * (logoH / logo.height)
            canvas.drawBitmap(logo, null, RectF(cx - logoW / 2f, y, cx + logoW / 2f, y + logoH), Paint(Paint.FILTER_BITMAP_FLAG))
            y += logoH + 6f
        }
        // drawText takes a baseline, so y + 14f puts the 14 pt wordmark just below the cursor.
        canvas.drawText("EASYTICKET", cx, y + 14f, paint(14f, bold = true, align = Paint.Align.CENTER, spacing = 0.1f))
        y += 20f
        canvas.drawText(TicketDetails.typeLabel(b), cx, y + 11f, paint(11f, align = Paint.Align.CENTER))
        y += 24f

        // Title (up to 2 lines) + subtitle
        y += wrapped(canvas, b.title.ifBlank { "Booking" }, left, y, width.toInt(), paint(20f, bold = true), maxLines = 2) + 2f
        if (b.subtitle.isNotBlank()) y += wrapped(canvas, b.subtitle, left, y, width.toInt(), paint(11f, color = MUTED), maxLines = 2) + 2f
        y += 8f
        dashedLine(canvas, left, left + width, y); y += 12f

        // Info rows
        val rows = TicketDetails.rows(b)
        // With more than nine rows the gaps shrink, and the QR shrinks too, to leave room for the
        // rows.
        val rowGap = if (rows.size > 9) 3f else 5f
        rows.forEach { (label, value) ->
            canvas.drawText(label, left, y + 10f, paint(10f, color = MUTED))
            // Values sit in a column 105 pt right of the labels and can wrap to three lines.
            val h = wrapped(canvas, value, left + 105f, y, (width - 105f).toInt(), paint(11f, bold = true), maxLines = 3)
            // The 12 pt floor keeps rows with short or empty values from collapsing.
            y += maxOf(h, 12f) + rowGap
        }

        // QR panel pinned to the bottom
        val qrSize = if (rows.size > 9) 90f else 110f
        val bottom = PAGE_H - MARGIN_Y
        val footerH = 70f
        // With the default QR: 612 - 24 - 70 - 110 = 408, or 428 when the QR is 90 pt.
        val bottomTop = bottom - footerH - qrSize
        dashedLine(canvas, left, left + width, bottomTop)
        val qrTop = bottomTop + 10f
        // Filtering is turned off so QR modules keep hard edges when the bitmap is scaled.
        val filterOff = Paint().apply { isFilterBitmap = false }
        canvas.drawBitmap(qr, null, RectF(cx - qrSize / 2f, qrTop, cx + qrSize / 2f, qrTop + qrSize), filterOff)
        // Footer baselines: 408 + 10 + 110 + 14 = 542, then 555 and 575, all above the 588 bottom
        // margin.
        var fy = qrTop + qrSize + 14f
        canvas.drawText(b.bookingId, cx, fy, paint(10f, bold = true, align = Paint.Align.CENTER, spacing = 0.05f))
        fy += 13f
        canvas.drawText("Present this code for validation", cx, fy, paint(9f, color = MUTED, align = Paint.Align.CENTER))
        fy += 20f
        // A non-positive timestamp counts as unknown, so an empty string is drawn.
        val issued = if (b.timestamp > 0) "Issued ${Stamp.format(b.timestamp)}" else ""
        canvas.drawText(issued, left, fy, paint(8f, color = MUTED))
        canvas.drawText(Money.format(b.amount), left + width, fy, paint(12f, bold = true, align = Paint.Align.RIGHT))

        return finish(context, doc, page, "ticket", b.bookingId)
    }

    /**
     * Lays out the receipt as one continuous top-down flow. It throws IOException if writing
     * fails.
     */
    @Throws(IOException::class)
    fun receiptPdf(context: Context, b: Booking, logo: Bitmap? = null): File {
        val doc = PdfDocument()
        val page = doc.startPage(PdfDocument.PageInfo.Builder(PAGE_W, PAGE_H, 1).create())
        val canvas = page.canvas
        val left = MARGIN_X
        val width = PAGE_W - MARGIN_X * 2
        val right = left + width
        var y = MARGIN_Y

        if (logo != null) {
            val logoH = 36f
            val logoW = logo.width * (logoH / logo.height)
            canvas.drawBitmap(logo, null, RectF(left, y, left + logoW, y + logoH), Paint(Paint.FILTER_BITMAP_FLAG))
            y += logoH + 4f
        }
        canvas.drawText("EasyTicket", left, y + 18f, paint(18f, bold = true, color = ACCENT))
        canvas.drawText("OFFICIAL RECEIPT", right, y + 14f, paint(12f, bold = true, align = Paint.Align.RIGHT))
        // Falls back to the booking ID only when paymentReference is null. A blank reference is
        // still printed.
        canvas.drawText("Ref ${b.paymentReference ?: b.bookingId}", right, y + 28f, paint(8f, color = MUTED, align = Paint.Align.RIGHT))
        // The 38 pt step clears both right-hand header lines, at +14 and +28.
        y += 38f
        val rule = Paint().apply { color = ACCENT }
        canvas.drawRect(left, y, right, y + 2f, rule); y += 18f

        // Each column is half the content width less 8 pt, which leaves a 16 pt gutter. With width
        // 340, half is 162.
        val half = width / 2f - 8f
        // Null and blank fields are dropped. An empty list draws only the heading.
        val billed = listOfNotNull(
            b.customerName?.takeIf { it.isNotBlank() },
            b.customerPhone?.takeIf { it.isNotBlank() },
            b.customerEmail?.takeIf { it.isNotBlank() },
        )
        val paid = listOfNotNull(
            "Status: PAID",
            b.paymentMethod.takeIf { it.isNotBlank() }?.let { "Method: $it" },
            b.paymentReference?.takeIf { it.isNotBlank() }?.let { "Receipt no: $it" },
            b.paidAt?.let { "Paid: ${Stamp.format(it)}" },
            if (b.timestamp > 0) "Booked: ${Stamp.format(b.timestamp)}" else null,
        )
        val h1 = block(canvas, "BILLED TO", billed, left, y, half.toInt())
        val h2 = block(canvas, "PAYMENT", paid, left + width / 2f + 8f, y, half.toInt())
        // Advances past whichever of the two columns is taller.
        y += maxOf(h1, h2) + 18f

        // Items table
        val head = Paint().apply { color = android.graphics.Color.parseColor("#E5E7EB") }
        canvas.drawRect(left, y, right, y + 22f, head)
        canvas.drawText("DESCRIPTION", left + 8f, y + 15f, paint(9f, bold = true))
        canvas.drawText("AMOUNT", right - 8f, y + 15f, paint(9f, bold = true, align = Paint.Align.RIGHT))
        y += 22f
        // The item name gets 68% of the width and starts 7 pt below the table header. The amount
        // baseline sits at +19.
        val nameH = wrapped(canvas, b.title.ifBlank { TicketDetails.typeLabel(b) }, left + 8f, y + 7f, (width * 0.68f).toInt(), paint(11.5f, bold = true), maxLines = 2)
        canvas.drawText(Money.format(b.amount), right - 8f, y + 19f, paint(11.5f, bold = true, align = Paint.Align.RIGHT))
        // The row height is the name height (at least 14 pt) plus 7 pt of top padding and 7 pt of
        // bottom padding.
        var ry = y + maxOf(nameH, 14f) + 7f + 7f
        // Leaves out rows whose labels already appear in the header blocks.
        val detRows = TicketDetails.rows(b).filterNot { it.first in setOf("Booking ID", "Name", "Phone", "Email", "Payment") }
        detRows.forEach { (label, value) ->
            val h = wrapped(canvas, "$label: $value", left + 8f, ry, (width * 0.8f).toInt(), paint(9.5f, color = MUTED), maxLines = 2)
            ry += h + 3f
        }
        val divider = Paint().apply { color = LINE }
        canvas.drawRect(left, ry + 4f, right, ry + 4.5f, divider)
        y = ry + 22f

        // Total bar
        val totalTxt = Money.format(b.amount)
        // The bar width is the label width plus the amount width plus 16 pt of padding on each
        // side.
        val barW = paint(16f, bold = true, color = android.graphics.Color.WHITE).let { tp ->
            paint(10f, bold = true, color = android.graphics.Color.WHITE).measureText("TOTAL   ") + tp.measureText(totalTxt) + 32f
        }
        val barRect = RectF(right - barW, y, right, y + 38f)
        canvas.drawRoundRect(barRect, 6f, 6f, Paint().apply { color = ACCENT })
        canvas.drawText("TOTAL   ", right - barW + 16f, y + 24f, paint(10f, bold = true, color = android.graphics.Color.WHITE))
        // The amount starts where the label ends. The label is measured with the same size and
        // weight it is drawn in.
        canvas.drawText(totalTxt, right - barW + 16f + paint(10f, bold = true).measureText("TOTAL   "), y + 25f, paint(16f, bold = true, color = android.graphics.Color.WHITE))
        y += 38f + 26f

        dashedLine(canvas, left, right, y); y += 22f
        canvas.drawText("Thank you for choosing EasyTicket.", PAGE_W / 2f, y, paint(10f, color = MUTED, align = Paint.Align.CENTER))
        canvas.drawText("Booking ${b.bookingId}", PAGE_W / 2f, y + 16f, paint(8f, color = MUTED, align = Paint.Align.CENTER))

        return finish(context, doc, page, "receipt", b.bookingId)
    }

    /**
     * The content URI goes out with a read grant, so the chosen app can open the file without
     * storage access.
     */
    fun share(context: Context, file: File, chooserTitle: String) {
        val uri = FileProvider.getUriForFile(context, "${context.packageName}.fileprovider", file)
        val send = Intent(Intent.ACTION_SEND).apply {
            type = "application/pdf"
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        context.startActivity(Intent.createChooser(send, chooserTitle))
    }

    // ---- internals ----

    @Throws(IOException::class)
    private fun finish(context: Context, doc: PdfDocument, page: PdfDocument.Page, kind: String, id: String): File {
        // The page must be finished before writeTo. The document is closed in finally even when
        // writing throws.
        doc.finishPage(page)
        val dir = File(context.cacheDir, "shared").apply { mkdirs() }
        // Any character other than a letter, digit, underscore or hyphen becomes "_": "AB/12 3"
        // gives "ticket-AB_12_3.pdf". Reusing an ID overwrites the earlier file.
        val file = File(dir, "$kind-${id.replace(Regex("[^A-Za-z0-9_-]"), "_")}.pdf")
        try {
            file.outputStream().use { doc.writeTo(it) }
        } finally {
            doc.close()
        }
        return file
    }

    /**
     * Every call builds a new anti-aliased TextPaint, so callers never share mutable paint state.
     */
    private fun paint(
        size: Float,
        bold: Boolean = false,
        color: Int = android.graphics.Color.BLACK,
        align: Paint.Align = Paint.Align.LEFT,
        spacing: Float = 0f,
    ): TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
        this.color = color
        textAlign = align
        letterSpacing = spacing
    }

    /** Draws word-wrapped text (ellipsized at [maxLines]) and returns its height. */
    private fun wrapped(canvas: Canvas, text: String, x: Float, y: Float, width: Int, paint: TextPaint, maxLines: Int): Float {
        // The width is clamped to at least 10 so narrow or negative widths still give a valid
        // layout.
        val layout = StaticLayout.Builder.obtain(text, 0, text.length, paint, width.coerceAtLeast(10))
            .setMaxLines(maxLines)
            .setEllipsize(android.text.TextUtils.TruncateAt.END)
            .build()
        // Translating moves the layout's top-left corner to (x, y). save/restore then undoes the
        // shift for later drawing.
        canvas.save(); canvas.translate(x, y); layout.draw(canvas); canvas.restore()
        return layout.height.toFloat()
    }

    private fun block(canvas: Canvas, heading: String, lines: List<String>, x: Float, y: Float, width: Int): Float {
        canvas.drawText(heading, x, y + 9f, paint(9f, bold = true, color = ACCENT, spacing = 0.08f))
        var cy = y + 18f
        lines.forEach { l -> cy += wrapped(canvas, l, x, cy, width, paint(10.5f), maxLines = 2) + 3f }
        return cy - y
    }

    private fun dashedLine(canvas: Canvas, x1: Float, x2: Float, y: Float) {
        val p = Paint().apply {
            color = LINE; style = Paint.Style.STROKE; strokeWidth = 1f
            // Dashes are 4 pt on and 3 pt off, starting at phase zero.
            pathEffect = DashPathEffect(floatArrayOf(4f, 3f), 0f)
        }
        canvas.drawLine(x1, y, x2, y, p)
    }
}
