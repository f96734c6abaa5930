/*
 * Shows a list of featured cards in a RecyclerView. Each card gets its title, upper-cased
 * category, optional price and image, and taps go to the click callback. The list lives in a
 * mutable field that updateData replaces whole, so a refresh redraws every row and does not diff.
 */
package com.solnevio.easyticket.app.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.FeaturedItem
import com.solnevio.easyticket.databinding.ItemFeaturedCardBinding

class FeaturedAdapter(
    private var items: List<FeaturedItem>,
    private val onItemClick: (FeaturedItem) -> Unit
) : RecyclerView.Adapter<FeaturedAdapter.FeaturedViewHolder>() {

    class FeaturedViewHolder(val binding: ItemFeaturedCardBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FeaturedViewHolder {
        val binding = ItemFeaturedCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FeaturedViewHolder(binding)
    }

    override fun onBindViewHolder(holder: FeaturedViewHolder, position: Int) {
        val item = items[position]
        with(holder.binding) {
            tvFeaturedTitle.text = item.title
            tvFeaturedCategory.text = item.category.uppercase()

            // Map raw data to UI text
            val hasPrice = !item.price.isNullOrBlank()
            // Visible and gone are both set on every bind because a recycled holder may still show
            // the previous card's price row; a null or blank price such as "  " hides the row.
            priceRow.visibility = if (hasPrice) View.VISIBLE else View.GONE
            tvFeaturedPrice.text = item.price ?: ""

            // IMAGE HANDLING
            Glide.with(ivFeaturedImage.context)
                .load(item.imageUrl)
                .placeholder(R.drawable.img_placeholder)
                .centerCrop()
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(ivFeaturedImage)

            // The lambda captures the item bound here, so after rebinding, a holder reports its
            // newest card.
            root.setOnClickListener { onItemClick(item) }
        }
    }

    override fun getItemCount() = items.size

    fun updateData(newItems: List<FeaturedItem>) {
        items = newItems
        // Without this call the RecyclerView keeps showing the old rows, and it rebinds every
        // position rather than only the changed ones.
        notifyDataSetChanged()
    }
}
