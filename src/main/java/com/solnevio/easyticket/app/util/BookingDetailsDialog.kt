/*
 * Builds and shows a popup with one booking's details. It inflates a view-binding layout, wraps it
 * in a Material alert dialog, then fills in the title, the uppercased reference, the formatted
 * timestamp and the status. The status is colored by its value, and only a CONFIRMED status shows
 * the barcode section. The close button is wired and `dialog.show()` is called only after every
 * field is set.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import com.solnevio.easyticket.app.model.Booking
import com.solnevio.easyticket.databinding.DialogBookingDetailsBinding
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.BarcodeEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object BookingDetailsDialog {

    /**
     * Shows a Material 3 AlertDialog with the booking details and, for confirmed bookings, a barcode.
     */
    fun show(context: Context, booking: Booking) {
        // Inflated without a parent so that `binding.root` can be passed whole to `setView`.
        val binding = DialogBookingDetailsBinding.inflate(LayoutInflater.from(context))
        
        // Build the Material 3 AlertDialog
        val dialog = MaterialAlertDialogBuilder(
            context,
            com.google.android.material.R.style.ThemeOverlay_Material3_MaterialAlertDialog
        )
            .setView(binding.root)
            .create()

        // Setup Content
        binding.tvDialogTitle.text = "${booking.title} (${booking.bookingType})"
        binding.tvDialogRef.text = booking.bookingId.uppercase(Locale.ROOT)
        
        // Uses the device locale for month names, and HH gives 24-hour time; `Date` reads
        // `booking.timestamp` as epoch milliseconds.
        val dateFormat = SimpleDateFormat("MMM dd, yyyy • HH:mm", Locale.getDefault())
        binding.tvDialogDate.text = dateFormat.format(Date(booking.timestamp))

        // Display status & color
        val status = (booking.status ?: "PENDING").uppercase(Locale.ROOT)
        // A null status has already become "PENDING", and uppercasing lets a value such as
        // "confirmed" reach the CONFIRMED branch.
        binding.tvDialogStatus.text = status
        
        // Matching is exact after uppercasing; any other value falls to else and gets grey.
        when (status) {
            "CONFIRMED" -> {
                binding.tvDialogStatus.setTextColor(Color.parseColor("#00E676")) // Green
                binding.layoutBarcodeSection.visibility = View.VISIBLE
                // The label shows the uppercased id, but the barcode below encodes
                // `booking.bookingId` unchanged.
                binding.tvBarcodeText.text = booking.bookingId.uppercase(Locale.ROOT)

                // Generate a CODE_128 barcode; hide the section if encoding fails
                try {
                    val barcodeEncoder = BarcodeEncoder()
                    // Produces a 600 by 150 pixel bitmap; encoder exceptions go to the catch.
                    val bitmap = barcodeEncoder.encodeBitmap(
                        booking.bookingId,
                        BarcodeFormat.CODE_128,
                        600,
                        150
                    )
                    binding.ivBarcode.setImageBitmap(bitmap)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Reverses the VISIBLE set above, so a failed encoding leaves no empty barcode
                    // area.
                    binding.layoutBarcodeSection.visibility = View.GONE
                }
            }
            "PENDING" -> {
                binding.tvDialogStatus.setTextColor(Color.parseColor("#F59E0B")) // Yellow
                binding.layoutBarcodeSection.visibility = View.GONE
            }
            "CANCELLED" -> {
                binding.tvDialogStatus.setTextColor(Color.parseColor("#EF4444")) // Red
                binding.layoutBarcodeSection.visibility = View.GONE
            }
            else -> {
                binding.tvDialogStatus.setTextColor(Color.parseColor("#94A3B8"))
                binding.layoutBarcodeSection.visibility = View.GONE
            }
        }

        binding.btnDialogClose.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
