/*
 * Extension helpers that read an Event's status, images and ticket tiers for display. Status
 * checks compare a trimmed, lowercased key with exact strings. tiers never returns an empty list:
 * tiers with blank names are dropped, and if none is named the event's own price and capacity
 * become one General tier, so the minOf in fromPrice always has an element. For tiers priced 20
 * and 50, fromPrice is 20 and hasPriceRange is true.
 */
package com.solnevio.easyticket.app.util

import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.TicketType

/**
 * The tier name used when a listing has no ticket tiers of its own.
 */
const val GENERAL_TIER = "General"

/**
 * Trimmed and lowercased, so " Draft " still counts as a draft. Any status other than draft,
 * including blank or unrecognized ones, stays visible to customers.
 */
private val Event.statusKey: String get() = status.trim().lowercase()

/** The organizer has not published this yet. */
fun Event.isDraft(): Boolean = statusKey == "draft"

/**
 * Exact match after normalizing, so "canceled" spelled with one l does not count.
 */
fun Event.isCancelled(): Boolean = statusKey == "cancelled"

/**
 * A completed event is not a draft, so it still passes isVisibleToCustomers.
 */
fun Event.isCompleted(): Boolean = statusKey == "completed"

/** Whether a customer may be shown this at all: anything but a draft. */
fun Event.isVisibleToCustomers(): Boolean = !isDraft()

/** The event's images, falling back to the single image URL; trimmed, non-empty and distinct. */
val Event.gallery: List<String>
    get() = mediaUrls
        .ifEmpty { listOfNotNull(imageUrl) }
        .map { it.trim() }
        .filter { it.isNotEmpty() }
        .distinct()

/** The first gallery image, if any. */
val Event.coverUrl: String?
    get() = gallery.firstOrNull()

/** True when the organizer set up named ticket tiers (General / VIP / …), not a single flat price. */
val Event.hasTiers: Boolean get() = ticketTypes.any { it.name.isNotBlank() }

/** The tiers a customer can choose from. */
val Event.tiers: List<TicketType>
    get() = if (hasTiers) ticketTypes.filter { it.name.isNotBlank() }
    else listOf(TicketType(GENERAL_TIER, price, capacity))

/** The lowest price of entry, for "from …" wording. */
val Event.fromPrice: Double get() = tiers.minOf { it.price }

/** Whether tiers actually differ in price. */
val Event.hasPriceRange: Boolean get() = tiers.map { it.price }.distinct().size > 1
