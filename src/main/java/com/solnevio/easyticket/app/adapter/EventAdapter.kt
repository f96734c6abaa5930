/*
 * Shows a fixed list of events as cards. Start and end times are parsed once, when the adapter is
 * built, into schedule, which is indexed like events, so each bind reads the parsed millis by
 * position. A bind fills the text fields, a spoken summary and the cover image. bindTimeBadge then
 * picks the chip by checking cancellation first and the timing phase second. The tap listener is
 * attached once per holder and resolves its event when tapped.
 */
package com.solnevio.easyticket.app.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.solnevio.easyticket.R
import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.util.EventTiming
import com.solnevio.easyticket.app.util.formatKwacha
import com.solnevio.easyticket.app.util.coverUrl
import com.solnevio.easyticket.app.util.isCancelled
import com.solnevio.easyticket.databinding.ItemEventCardBinding
import java.util.Locale

/**
 * RecyclerView adapter for the event card list.
 *
 * Parses each event's start/end time and drives the trailing time chip by present timing:
 *   cancelled → cancelled label (dimmed)
 *   live      → pulse indicator + live label
 *   upcoming  → countdown
 *   ended     → ended label (dimmed)
 *   unknown   → upcoming label
 */
class EventAdapter(
    private val events: List<Event>,
    private val onEventClick: (Event) -> Unit
) : RecyclerView.Adapter<EventAdapter.EventViewHolder>() {

    /** Parsed start/end millis per event, computed once per list (not per bind). */
    private val schedule: List<Pair<Long?, Long?>> = events.map { event ->
        EventTiming.parse(event.startTime) to EventTiming.parse(event.endTime)
    }

    class EventViewHolder(val binding: ItemEventCardBinding) :
        RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding = ItemEventCardBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        val holder = EventViewHolder(binding)
        /**
         * Set once per holder instead of on every bind; the current position is looked up at tap
         * time, so rebinding needs no new listener.
         */
        binding.root.setOnClickListener {
            val pos = holder.bindingAdapterPosition
            if (pos != RecyclerView.NO_POSITION) onEventClick(events[pos])
        }
        return holder
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val event = events[position]
        val (start, end) = schedule[position]
        val b = holder.binding
        val context = b.root.context

        // A price of 0 or below shows the free label instead of an amount.
        val priceDisplay =
            if (event.price <= 0) context.getString(R.string.event_free)
            else formatKwacha(event.price)
        // Prefer the parsed start date for the card label, else the raw event date.
        val dateDisplay = start?.let { EventTiming.shortDate(it) } ?: event.eventDate
        val cityDisplay = event.location

        b.tvEventTitle.text = event.title
        // A blank category falls back to the location; when both are blank, the next line hides
        // the tag.
        b.tvPromoTag.text = event.category.ifBlank { cityDisplay }.uppercase(Locale.ROOT)
        b.tvPromoTag.isVisible = b.tvPromoTag.text.isNotBlank()
        b.tvEventLocation.text = cityDisplay
        b.tvEventLocation.isVisible = cityDisplay.isNotBlank()
        b.tvEventDate.text = dateDisplay
        b.tvEventPrice.text = priceDisplay
        bindTimeBadge(b, event, start, end)
        // Combined fragment read by TalkBack.
        b.root.contentDescription = listOf(event.title, dateDisplay, cityDisplay, priceDisplay)
            .filter { it.isNotBlank() }
            .joinToString(", ")

        Glide.with(b.ivEventImage.context)
            .load(event.coverUrl)
            .placeholder(R.drawable.img_placeholder)
            .centerCrop()
            .into(b.ivEventImage)
    }

    private fun bindTimeBadge(b: ItemEventCardBinding, event: Event, start: Long?, end: Long?) {
        val context = b.root.context
        // Alpha and the pulse are reset first because holders are reused; each branch below
        // changes only what its own case needs.
        b.tvTimeLeft.alpha = 1f
        b.viewPulseIndicator.isVisible = false
        b.tvTimeLeft.text = when {
            // Cancellation is checked before the phase, so a cancelled event inside its live
            // window still shows the cancelled label.
            event.isCancelled() -> {
                b.tvTimeLeft.alpha = 0.6f
                context.getString(R.string.event_cancelled)
            }
            else -> when (EventTiming.phase(start, end)) {
                EventTiming.Phase.LIVE -> {
                    b.viewPulseIndicator.isVisible = true
                    context.getString(R.string.live_now)
                }
                EventTiming.Phase.UPCOMING ->
                    EventTiming.countdown(context, start ?: 0L)
                EventTiming.Phase.ENDED -> {
                    b.tvTimeLeft.alpha = 0.6f
                    context.getString(R.string.ended)
                }
                // When the phase is UNKNOWN, the chip shows the generic upcoming label rather than
                // a countdown.
                EventTiming.Phase.UNKNOWN -> context.getString(R.string.upcoming)
            }
        }
    }

    override fun getItemCount(): Int = events.size
}
