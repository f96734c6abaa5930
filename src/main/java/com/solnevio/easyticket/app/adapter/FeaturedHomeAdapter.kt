/*
 * Renders homes as featured cards through ListAdapter, so callers pass lists to submitList and
 * rows change according to the diff from HomeDiffCallback. Each holder's bind fills the name,
 * location, price, promo badge, rating and first photo using the shared helpers in HomeAdapter.kt,
 * then sends taps to the callback given at bind time.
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
import com.solnevio.easyticket.databinding.ItemFeaturedHomeBinding

class FeaturedHomeAdapter(
    private val onHomeClick: (Home) -> Unit
) : ListAdapter<Home, FeaturedHomeAdapter.FeaturedViewHolder>(HomeDiffCallback()) {

    class FeaturedViewHolder(private val binding: ItemFeaturedHomeBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(home: Home, onHomeClick: (Home) -> Unit) {
            binding.tvHomeName.text = home.title

            val location = locationLabel(home)
            binding.layoutLocation.isVisible = location.isNotEmpty()
            binding.tvLocation.text = location

            bindPrice(binding.tvPrice, binding.tvPriceUnit, home.pricePerNight)

            // The badge needs promo to be exactly true, while an unknown (null) availability still
            // allows it; only available == false hides it.
            binding.tvPromoBadge.isVisible = home.promo == true && home.available != false
            binding.layoutRating.isVisible = hasRating(home)
            if (hasRating(home)) {
                binding.tvRating.text = ratingLabel(home)
            }

            // Only the first image is loaded, and an empty list gives a null model. The
            // placeholder covers the wait, a failed load and a missing image alike.
            Glide.with(binding.ivHomeImage)
                .load(home.imageUrl.firstOrNull())
                .centerCrop()
                .placeholder(R.drawable.img_placeholder)
                .error(R.drawable.img_placeholder) // Add fallback
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(binding.ivHomeImage)

            binding.root.setOnClickListener { onHomeClick(home) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedViewHolder {
        val binding = ItemFeaturedHomeBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return FeaturedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val home = getItem(position)
        holder.bind(home, onHomeClick)
    }
}
