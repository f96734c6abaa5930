package com.solnevio.easyticket.app.util

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that never measures taller than [maxHeightPx], so a long list
 * scrolls within a capped area instead of growing its container.
 */
class MaxHeightRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : RecyclerView(context, attrs, defStyle) {

    var maxHeightPx: Int = Int.MAX_VALUE

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // The parent's height spec is discarded, so even an EXACTLY height from the parent is
        // replaced. maxHeightPx is in pixels, not dp.
        val cappedHeightSpec = View.MeasureSpec.makeMeasureSpec(maxHeightPx, View.MeasureSpec.AT_MOST)
        super.onMeasure(widthSpec, cappedHeightSpec)
    }
}
