// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Generated files: the ticket and receipt PDFs of a paid booking (PDFBox) and the small solid-colour
// PNGs the seed's image URLs point at.
package standin

import org.apache.pdfbox.pdmodel.PDDocument
import org.apache.pdfbox.pdmodel.PDPage
import org.apache.pdfbox.pdmodel.PDPageContentStream
import org.apache.pdfbox.pdmodel.common.PDRectangle
import org.apache.pdfbox.pdmodel.font.PDType1Font
import org.apache.pdfbox.pdmodel.font.Standard14Fonts
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.time.Instant
import java.time.format.DateTimeFormatter
import javax.imageio.ImageIO

object Docs {
    private val bold = PDType1Font(Standard14Fonts.FontName.HELVETICA_BOLD)
    private val regular = PDType1Font(Standard14Fonts.FontName.HELVETICA)
    private val stamp = DateTimeFormatter.ofPattern("d MMM yyyy, HH:mm").withZone(Clock.LUSAKA)

    /** Keeps only what the standard PDF fonts can draw (WinAnsi); arrows become "->". */
    private fun safe(font: PDType1Font, s: String): String = s.replace("→", "->").map { c ->
        if (runCatching { font.encode(c.toString()) }.isSuccess) c else '?'
    }.joinToString("")

    private fun PDPageContentStream.text(font: PDType1Font, size: Float, x: Float, y: Float, s: String, rgb: Triple<Float, Float, Float> = Triple(0.1f, 0.1f, 0.12f)) {
        setNonStrokingColor(rgb.first, rgb.second, rgb.third)
        beginText(); setFont(font, size); newLineAtOffset(x, y); showText(safe(font, s)); endText()
    }

    /** "ticket" or "receipt" for a booking, one page, as PDF bytes. */
    fun pdf(b: BookingRec, kind: String): ByteArray = PDDocument().use { doc ->
        val page = PDPage(PDRectangle(396f, 612f))
        doc.addPage(page)
        val receipt = kind == "receipt"
        val rows = mutableListOf<Pair<String, String>>()
        rows += "Booking ID" to b.bookingId
        b.ticketRef?.let { rows += "Ticket ref" to it }
        rows += (if (receipt) "Billed to" else "Holder") to (b.customerName ?: "Guest")
        b.customerEmail?.let { rows += "E-mail" to it }
        b.customerPhone?.let { rows += "Phone" to it }
        when (b.bookingType) {
            "EVENT" -> { rows += "Venue" to b.subtitle; b.departureTime?.let { rows += "Date" to it }; rows += "Tickets" to "${b.quantity ?: 1} (${b.ticketType ?: "General"})" }
            "BUS" -> { b.route?.let { rows += "Route" to it }; b.departureTime?.let { rows += "Departure" to it }; rows += "Seats" to "${b.numberOfSeats ?: 1}" }
            "CAR" -> { b.departureTime?.let { rows += "Pick-up" to it }; rows += "Days" to "${b.numberOfDays ?: 1}"; b.licensePlate?.let { rows += "Plate" to it } }
            "HOME" -> { b.checkInDay?.let { rows += "Check-in" to listOfNotNull(it, b.checkInTime).joinToString(" ") }; rows += "Nights" to "${b.numberOfNights ?: 1}" }
        }
        b.attendees?.takeIf { !receipt && it.isNotEmpty() }?.let { hs -> rows += "Holders" to hs.joinToString { it.name } }
        if (receipt) {
            b.lines.forEach { rows += it.label to "${b.currency} ${it.amount}" }
            rows += "Payment" to (if (b.paymentMethod == "free") "Free" else "Mobile money ${b.paymentReference ?: ""}".trim())
            b.paidAt?.let { rows += "Paid" to stamp.format(Instant.ofEpochMilli(it)) }
            rows += "Status" to "PAID"
        }
        PDPageContentStream(doc, page).use { cs ->
            cs.setNonStrokingColor(0.06f, 0.09f, 0.16f); cs.addRect(0f, 540f, 396f, 72f); cs.fill()
            val white = Triple(1f, 1f, 1f)
            cs.text(bold, 20f, 24f, 580f, "EASYTICKET", white)
            cs.text(regular, 10f, 24f, 560f, if (receipt) "PAYMENT RECEIPT" else "${label(b.bookingType)} TICKET", white)
            cs.text(bold, 16f, 24f, 510f, b.title.ifBlank { label(b.bookingType) }.take(40))
            cs.text(regular, 11f, 24f, 492f, b.subtitle.take(60))
            var y = 460f
            for ((k, v) in rows) {
                cs.text(regular, 10f, 24f, y, k, Triple(0.4f, 0.42f, 0.47f))
                cs.text(bold, 10f, 120f, y, v.take(48))
                y -= 20f
            }
            cs.setNonStrokingColor(0.0f, 0.9f, 0.46f); cs.addRect(24f, y - 34f, 348f, 36f); cs.fill()
            cs.text(bold, 14f, 34f, y - 22f, "${if (receipt) "Total paid" else "Amount"}: ${b.currency} ${b.amount}")
            cs.text(regular, 8f, 24f, 30f, "Issued ${stamp.format(Instant.ofEpochMilli(b.paidAt ?: b.timestamp))} - document v${b.documentsVersion}", Triple(0.4f, 0.42f, 0.47f))
            cs.text(regular, 8f, 24f, 18f, "Made by the EasyTicket backend stand-in (local runs and tests).", Triple(0.4f, 0.42f, 0.47f))
        }
        doc.documentInformation.title = "EasyTicket ${if (receipt) "receipt" else "ticket"} ${b.bookingId}"
        ByteArrayOutputStream().also { doc.save(it) }.toByteArray()
    }

    private fun label(type: String) = when (type) { "EVENT" -> "EVENT"; "BUS" -> "BUS"; "CAR" -> "CAR RENTAL"; "HOME" -> "STAY"; else -> "BOOKING" }

    private val pngs = HashMap<String, ByteArray>()

    /** A 160x100 PNG in a colour picked from the name, so each seeded picture looks different. */
    fun png(name: String): ByteArray = synchronized(pngs) {
        pngs.getOrPut(name) {
            val img = BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB)
            val hue = (name.hashCode() and 0xffff) / 65535f
            val g = img.createGraphics()
            g.color = Color.getHSBColor(hue, 0.55f, 0.85f); g.fillRect(0, 0, 160, 100)
            g.dispose()
            ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
        }
    }
}
