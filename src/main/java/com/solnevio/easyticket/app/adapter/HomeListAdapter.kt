/*
 * Renders homes as list rows through ListAdapter, so new data arrives through submitList and is
 * diffed with HomeDiffCallback. Each bind fills in the type, status, name, location, stats, price,
 * rating with review count and a thumbnail, using the HomeAdapter.kt helpers, then sends taps to
 * the click callback.
 */
package com.solnevio.easyticket.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.Home
import com.solnevio.easyticket.databinding.ItemHomeListBinding

class HomeListAdapter(
    private val onHomeClick: (Home) -> Unit
) : ListAdapter<Home, HomeListAdapter.HomeViewHolder>(HomeDiffCallback()) {

    class HomeViewHolder(private val binding: ItemHomeListBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(home: Home, onHomeClick: (Home) -> Unit) {
            val ctx = binding.root.context

            // A null or whitespace-only property type falls back to the generic type string.
            binding.tvHomeType.text = home.propertyType?.trim()?.takeIf { it.isNotEmpty() }
                ?: ctx.getString(R.string.stays_type_fallback)
            // The status label shows only when availability is explicitly false; null counts as
            // available.
            binding.tvStatus.isVisible = home.available == false
            binding.tvHomeName.text = home.title

            val location = locationLabel(home)
            binding.layoutLocation.isVisible = location.isNotEmpty()
            binding.tvLocation.text = location

            val stats = statsLabel(home, ctx)
            // With no positive bed or bath count and furnished not true, statsLabel returns an
            // empty string and this line is hidden.
            binding.tvStats.isVisible = stats.isNotEmpty()
            binding.tvStats.text = stats

            bindPrice(binding.tvPrice, binding.tvPriceUnit, home.pricePerNight)

            binding.layoutRating.isVisible = hasRating(home)
            // Inside this branch, reviews is known to be above zero, so the count never prints as
            // null or zero.
            if (hasRating(home)) {
                binding.tvRating.text = ratingLabel(home)
                binding.tvReviews.text = "(${home.reviews})"
            }

            Glide.with(binding.ivHomeThumb)
                .load(home.imageUrl.firstOrNull())
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivHomeThumb)

            binding.root.setOnClickListener { onHomeClick(home) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HomeViewHolder {
        val binding = ItemHomeListBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return HomeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: HomeViewHolder, position: Int) {
        val home = getItem(position)
        holder.bind(home, onHomeClick)
    }
}
