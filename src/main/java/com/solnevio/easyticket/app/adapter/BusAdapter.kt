/*
 * Shows bus routes as tappable cards, and ListAdapter diffs each new list by route id and then by
 * equality. Each bind fills operator, bus type, price, times and places. It then renders a seat
 * chip whose tone comes from Material theme attributes, and shows a promo badge only when one
 * applies. Glide loads the operator logo into a circle, with the bus icon as placeholder and error
 * image. Tapping a card passes its route to the caller's callback.
 */
package com.solnevio.easyticket.app.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.BusRoute
import com.solnevio.easyticket.databinding.ItemBusCardBinding
import com.google.android.material.color.MaterialColors

class BusAdapter(private val onBusSelected: (BusRoute) -> Unit) :
    ListAdapter<BusRoute, BusAdapter.BusViewHolder>(BusDiffCallback()) {

    class BusDiffCallback : DiffUtil.ItemCallback<BusRoute>() {
        /**
         * Rows are matched by route id; Route equality then decides whether the matched row is
         * rebound.
         */
        override fun areItemsTheSame(oldItem: BusRoute, newItem: BusRoute): Boolean = oldItem.id == newItem.id
        override fun areContentsTheSame(oldItem: BusRoute, newItem: BusRoute): Boolean = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BusViewHolder {
        val binding = ItemBusCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BusViewHolder(binding)
    }

    override fun onBindViewHolder(holder: BusViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, onBusSelected)
    }

    class BusViewHolder(val binding: ItemBusCardBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(route: BusRoute, onBusSelected: (BusRoute) -> Unit) {
            // A route with no company shows "Unknown Operator" instead of an empty name.
            binding.tvCompanyName.text = route.company?.name ?: "Unknown Operator"
            binding.tvBusType.text = route.busType
            // toInt drops the fraction, so a price of 149.99 shows as "K149".
            binding.tvPrice.text = "K${route.price.toInt()}"

            binding.tvDepartureTime.text = route.departureTime
            // A null or blank arrival time shows a dash.
            binding.tvArrivalTime.text = route.arrivalTime?.takeIf { it.isNotBlank() } ?: "—"

            binding.tvOrigin.text = route.origin
            binding.tvDestination.text = route.destination

            // Availability
            bindSeats(route.availableSeats)

            // Promo badge
            if (route.isPromo && !route.promoTag.isNullOrEmpty()) {
                binding.tvPromoBadge.text = route.promoTag
                binding.tvPromoBadge.isVisible = true
            } else {
                // The badge is hidden explicitly because a recycled holder may still show the
                // previous route's badge.
                binding.tvPromoBadge.isVisible = false
            }

            // Logo
            Glide.with(binding.ivBusLogo.context)
                .load(route.company?.logoUrl)
                .placeholder(R.drawable.ic_bus)
                .error(R.drawable.ic_bus)
                .circleCrop()
                .into(binding.ivBusLogo)

            // The lambda captures this bind's route, so recycling never sends a stale route.
            binding.root.setOnClickListener { onBusSelected(route) }
        }

        /**
         * Renders seat availability from [seats].
         * Turns the line into a warning tone when fewer than five remain, and
         * shows “Sold out” when none do.
         */
        private fun bindSeats(seats: Int) {
            val chip = binding.tvSeatsAvailable
            // The threshold also covers zero and negatives, so "Sold out" uses the warning tone; 4
            // seats is warned, 5 is not.
            val low = seats < 5

            chip.text = when {
                seats <= 0 -> "Sold out"
                seats == 1 -> "1 seat left"
                else       -> "$seats seats left"
            }

            // These are theme attributes, not colours; MaterialColors resolves them against the
            // chip's themed context.
            val container = if (low) com.google.android.material.R.attr.colorErrorContainer
                            else com.google.android.material.R.attr.colorSurfaceContainer
            val onContainer = if (low) com.google.android.material.R.attr.colorOnErrorContainer
                              else com.google.android.material.R.attr.colorOnSurfaceVariant
            // Tint and text colour are both set on every bind, so a recycled chip never keeps the
            // previous route's tone.
            chip.backgroundTintList = ColorStateList.valueOf(
                MaterialColors.getColor(chip, container)
            )
            chip.setTextColor(MaterialColors.getColor(chip, onContainer))
        }
    }
}
