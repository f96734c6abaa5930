/*
 * Binds a list of AppNotification items into RecyclerView rows, using DiffUtil so that list
 * updates only redraw the rows that changed. Each bind fills in the title, the message and a
 * relative time, shows the unread state, and tints the icon by notification type. Tapping a row
 * passes its notification to the onClick callback. itemAt gives callers the item at an adapter
 * position.
 */
package com.solnevio.easyticket.app.adapter

import android.content.res.ColorStateList
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.solnevio.easyticket.app.model.AppNotification
import com.solnevio.easyticket.app.model.NotificationType
import com.solnevio.easyticket.databinding.ItemNotificationBinding
import com.google.android.material.color.MaterialColors

class NotificationAdapter(
    private val onClick: (AppNotification) -> Unit,
) : ListAdapter<AppNotification, NotificationAdapter.VH>(Diff) {

    inner class VH(val b: ItemNotificationBinding) : RecyclerView.ViewHolder(b.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        VH(ItemNotificationBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: VH, position: Int) {
        val n = getItem(position)
        with(holder.b) {
            val ctx = root.context

            tvTitle.text = n.title
            tvMessage.text = n.message
            // The time is measured against the clock at bind time with minute resolution, so the
            // label only refreshes when the row is bound again.
            tvTime.text = DateUtils.getRelativeTimeSpanString(
                n.timeMillis,
                System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS,
                DateUtils.FORMAT_ABBREV_RELATIVE,
            )

            // Both read-state properties are set on every bind because recycled holders keep the
            // values from the row they showed before.
            unreadDot.isVisible = !n.read
            tvTitle.alpha = if (n.read) 0.75f else 1f

            val accent = when (n.type) {
                NotificationType.BOOKING -> MaterialColors.getColor(
                    root,
                    androidx.appcompat.R.attr.colorPrimary,
                )
                NotificationType.PROMO -> MaterialColors.getColor(
                    root,
                    com.google.android.material.R.attr.colorTertiary,
                )
                NotificationType.SYSTEM -> MaterialColors.getColor(
                    root,
                    com.google.android.material.R.attr.colorOnSurfaceVariant,
                )
            }
            // An alpha of 36 out of 255 (about 14%) gives a faint accent circle behind an icon
            // tinted with the full accent colour.
            iconWrap.backgroundTintList = ColorStateList.valueOf(accent).withAlpha(36)
            ivIcon.imageTintList = ColorStateList.valueOf(accent)

            // The listener is replaced on each bind and captures n, so a recycled row reports the
            // item it currently shows.
            root.setOnClickListener { onClick(n) }
        }
    }

    /**
     * The position must be inside the current list; getItem throws for an out-of-range index.
     */
    fun itemAt(position: Int): AppNotification = getItem(position)

    /**
     * Rows count as the same item by id, and a row is rebound only when == reports that its
     * contents changed.
     */
    private object Diff : DiffUtil.ItemCallback<AppNotification>() {
        override fun areItemsTheSame(a: AppNotification, b: AppNotification) = a.id == b.id
        override fun areContentsTheSame(a: AppNotification, b: AppNotification) = a == b
    }
}
