/*
 * Pages through one event's image URLs as full-size, center-cropped ImageViews built in code
 * rather than inflated. The item count is at least one, so an empty list still yields a single
 * page. That page asks for position 0, getOrNull returns null, and Glide shows the fallback
 * placeholder. Every page, whether loading, failed or null, ends on the same placeholder drawable.
 */
package com.solnevio.easyticket.app.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R

/**
 * Image carousel for one event.
 * Always shows at least one page (a placeholder when there is no URL).
 */
class EventGalleryAdapter(
    private val urls: List<String>
) : RecyclerView.Adapter<EventGalleryAdapter.Holder>() {

    class Holder(val image: ImageView) : RecyclerView.ViewHolder(image)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val image = ImageView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            scaleType = ImageView.ScaleType.CENTER_CROP
            // The images are hidden from accessibility services, so TalkBack skips the pages.
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        return Holder(image)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // getOrNull covers the single page shown when urls is empty, turning it into a null load
        // instead of an index error.
        val url = urls.getOrNull(position)
        Glide.with(holder.image)
            .load(url)
            .placeholder(R.drawable.img_placeholder)
            .error(R.drawable.img_placeholder)
            .fallback(R.drawable.img_placeholder)
            .centerCrop()
            .into(holder.image)
    }

    override fun getItemCount(): Int = maxOf(1, urls.size)
}
