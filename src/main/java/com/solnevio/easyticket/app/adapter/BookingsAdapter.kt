/*
 * Renders bookings as cards in a RecyclerView list, and ListAdapter diffs each new list by booking
 * id and then by full equality. On every bind, BookingPresenter supplies the status label, colour,
 * primary action and button text for the booking. The adapter then fills the title, status, date
 * with a type-specific quantity, reference, amount and hint. It wires the caller's two callbacks,
 * one for the whole card and one for the pay button, and builds a content description that reads
 * the card as one sentence.
 */
package com.solnevio.easyticket.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solnevio.easyticket.app.model.Booking
import com.solnevio.easyticket.app.util.BookingPresenter
import com.solnevio.easyticket.app.util.Money
import com.solnevio.easyticket.app.util.PrimaryAction
import com.solnevio.easyticket.app.util.TicketDetails
import com.solnevio.easyticket.databinding.ItemBookingListBinding
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class BookingsAdapter(
    private val onViewClick: (Booking) -> Unit,
    private val onPayClick: (Booking) -> Unit
) : ListAdapter<Booking, BookingsAdapter.BookingViewHolder>(BookingDiffCallback()) {

    /**
     * The pattern gives abbreviated month, day, year, a bullet and 24-hour time in the device
     * locale; this one formatter instance is shared by every bind of this adapter.
     */
    private val dateFormat = SimpleDateFormat("MMM dd, yyyy • HH:mm", Locale.getDefault())

    class BookingDiffCallback : DiffUtil.ItemCallback<Booking>() {
        // Matching on bookingId lets a changed booking be treated as an update of the same row.
        override fun areItemsTheSame(oldItem: Booking, newItem: Booking) = oldItem.bookingId == newItem.bookingId
        // Any difference detected by Booking's equals causes the row to be rebound.
        override fun areContentsTheSame(oldItem: Booking, newItem: Booking) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BookingViewHolder {
        val binding = ItemBookingListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BookingViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BookingViewHolder, position: Int) {
        val booking = getItem(position)
        val ui = BookingPresenter.of(booking)

        with(holder.binding) {
            // A blank or whitespace-only title falls back to the label for the booking type.
            val title = booking.title.ifBlank { TicketDetails.typeLabel(booking) }
            tvBookingTitle.text = title
            tvBookingStatus.text = ui.label
            tvBookingStatus.setTextColor(ui.color)

            // A timestamp of zero or less counts as unknown and shows a dash; otherwise it is read
            // as epoch milliseconds.
            val dateLabel = if (booking.timestamp > 0) dateFormat.format(Date(booking.timestamp)) else "—"
            // Null counts default to 1, so a BUS booking with numberOfSeats 3 gives " • 3 Seats"
            // and one with null gives " • 1 Seats"; unknown types add nothing after the date.
            val qty = when (booking.bookingType) {
                "BUS"   -> " • ${booking.numberOfSeats ?: 1} Seats"
                "CAR"   -> " • ${booking.numberOfDays ?: 1} Days"
                "HOME"  -> " • ${booking.numberOfNights ?: 1} Nights"
                "EVENT" -> " • ${booking.numberOfSeats ?: 1} Tickets"
                else -> ""
            }
            tvBookingDate.text = "$dateLabel$qty"

            // Reference
            tvBookingRef.text = "Ref ${booking.bookingId}"
            tvBookingRef.isVisible = booking.bookingId.isNotBlank()

            // Amount — only shown when positive
            val paid = Money.parse(booking.amount)
            // Zero or negative amounts hide the view, but its text is still set.
            tvBookingAmount.isVisible = paid > 0
            tvBookingAmount.text = Money.format(paid)

            // Short contextual hint + a single unambiguous action button.
            val needsPayment = ui.action == PrimaryAction.PAY
            // Order decides the hint: a checked-in booking shows "Ticket used" even when payment
            // is also needed.
            tvBookingHint.text = when {
                booking.checkedInAt != null -> "Ticket used"
                needsPayment                -> "Payment needed"
                ui.issuesTicket             -> "View ticket"
                else                        -> ""
            }
            // An empty hint hides the view, so the else branch leaves no blank gap.
            tvBookingHint.isVisible = tvBookingHint.text.isNotEmpty()
            btnPay.isVisible = needsPayment
            btnPay.text = ui.buttonText
            // Listeners are reset on every bind because holders are recycled, so each click
            // reports the booking now shown, not an earlier one.
            btnPay.setOnClickListener { onPayClick(booking) }

            root.setOnClickListener { onViewClick(booking) }
            root.contentDescription = buildString {
                append(title).append(". ").append(ui.label)
                if (paid > 0) append(". ").append(Money.format(paid))
                append(". ").append(dateLabel).append(qty)
                append(". Double tap to open.")
            }
        }
    }

    class BookingViewHolder(val binding: ItemBookingListBinding) : RecyclerView.ViewHolder(binding.root)
}
