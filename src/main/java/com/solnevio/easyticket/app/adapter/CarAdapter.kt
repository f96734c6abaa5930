/*
 * Binds a list of CarRental items into car cards through ListAdapter, which compares each new list
 * with the old one using CarDiffCallback: the same id means the same row, and equality means
 * unchanged content. Each bind fills the category badge, daily price, optional total, promo pill,
 * identity, specs and image. It then picks a clickable or dimmed state from isBookable. rentalDays
 * is adapter-wide state read by every bind, so changing it rebinds all rows and the totals appear
 * or disappear together.
 */
package com.solnevio.easyticket.app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.CarRental
import com.solnevio.easyticket.databinding.ItemCarCardBinding
import java.text.NumberFormat
import java.util.Locale

/**
 * Shows the vehicle cards: image, price, specs, call to action.
 */
class CarAdapter(
    private val onCardClick: (CarRental) -> Unit,
    private val onRentClick: (CarRental) -> Unit
) : ListAdapter<CarRental, CarAdapter.CarViewHolder>(CarDiffCallback()) {

    /** Number of rental days — 0 while the user has not picked dates yet. */
    var rentalDays: Int = 0
        set(value) {
            // The equality check stops a repeat of the same day count from rebinding every row for
            // nothing.
            if (field != value) {
                field = value
                // Passing 0 and itemCount rebinds every row, because each card's total depends on
                // the new day count.
                notifyItemRangeChanged(0, itemCount)
            }
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarViewHolder {
        val binding = ItemCarCardBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return CarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CarViewHolder, position: Int) {
        val car = getItem(position)
        val b = holder.binding
        val context = b.root.context

        // ── Category badge ──
        b.tvCarTypeBadge.text = car.category.uppercase()

        // ── Pricing ──
        b.tvPriceAmount.text = formatKwacha(context, car.dailyRate)
        b.tvPriceUnit.text = context.getString(R.string.car_price_unit)

        // ── Total for the chosen duration (shown only once the user has dates) ──
        if (rentalDays > 0 && car.isBookable) {
            // Example: a dailyRate of 350.0 and a rentalDays of 3 give 1050.0, which formatKwacha
            // renders with the number part "1,050" before it goes into the plural string chosen by
            // the day count.
            val total = car.dailyRate * rentalDays
            b.tvPriceTotal.text = context.resources.getQuantityString(
                R.plurals.car_price_total,
                rentalDays,
                formatKwacha(context, total),
                rentalDays
            )
            b.tvPriceTotal.visibility = View.VISIBLE
        } else {
            // The total is hidden when no dates are picked or the car cannot be booked; a recycled
            // view would otherwise keep an earlier row's total visible.
            b.tvPriceTotal.visibility = View.GONE
        }

        // ── Promo pill ──
        val promo = car.promoTag
        // Both the flag and a non-empty tag are needed, so a flagged car whose tag is null or ""
        // shows no pill.
        if (car.isPromo && !promo.isNullOrEmpty()) {
            b.tvPromoBadge.text = promo.uppercase()
            b.tvPromoBadge.visibility = View.VISIBLE
        } else {
            b.tvPromoBadge.visibility = View.GONE
        }

        // ── Identity ──
        b.tvBrand.text = car.brandLabel.uppercase()
        // A year that is null, 0 or negative falls back to the bare model label.
        val year = car.year?.takeIf { it > 0 }
        b.tvModelYear.text = if (year != null) {
            context.getString(R.string.car_model_year_format, car.modelLabel, year)
        } else {
            car.modelLabel
        }

        // ── Specs ──
        b.tvSpecCapacityValue.text = context.resources.getQuantityString(
            R.plurals.car_seats, car.seatsCount, car.seatsCount
        )
        b.tvSpecTransmissionValue.text = car.transmission
        b.tvSpecFuelValue.text = car.fuelType

        // ── Image ──
        val imageUrl = car.imageUrl ?: car.imageUrls.firstOrNull()
        b.ivCarImage.contentDescription = car.displayName
        Glide.with(b.ivCarImage.context)
            .load(imageUrl)
            .override(400, 240)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .into(b.ivCarImage)

        // ── Availability state (Bookable / Unavailable) ──
        if (car.isBookable) {
            b.root.alpha = 1f
            b.btnRent.isEnabled = true
            b.btnRent.text = context.getString(R.string.car_rent_vehicle)
            b.root.setOnClickListener { onCardClick(car) }
            b.btnRent.setOnClickListener { onRentClick(car) }
        } else {
            // Unbookable cards are dimmed and lose both listeners and root clickability, so a
            // recycled view keeps no action from a bookable car; in the other branch,
            // setOnClickListener makes the root clickable again.
            b.root.alpha = 0.6f
            b.btnRent.isEnabled = false
            b.btnRent.text = car.unavailableLabel
            b.root.setOnClickListener(null)
            b.root.isClickable = false
            b.btnRent.setOnClickListener(null)
        }
    }

    private fun formatKwacha(context: Context, amount: Double): String {
        // Whole amounts print with no decimals and others with exactly two: 1050.0 gives "1,050"
        // and 1050.5 gives "1,050.50". Locale.US fixes comma grouping and a dot decimal whatever
        // the device locale is.
        val isInt = amount == Math.floor(amount)
        val fmt = NumberFormat.getNumberInstance(Locale.US).apply {
            minimumFractionDigits = if (isInt) 0 else 2
            maximumFractionDigits = if (isInt) 0 else 2
        }
        return context.getString(R.string.car_price_format, fmt.format(amount))
    }

    class CarViewHolder(val binding: ItemCarCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    class CarDiffCallback : DiffUtil.ItemCallback<CarRental>() {
        /**
         * Rows are matched by id, so a car whose other fields change is redrawn in place rather
         * than removed and inserted.
         */
        override fun areItemsTheSame(oldItem: CarRental, newItem: CarRental) =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: CarRental, newItem: CarRental) =
            oldItem == newItem
    }
}
