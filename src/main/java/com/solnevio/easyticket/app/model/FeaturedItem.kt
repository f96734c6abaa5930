/*
 * Immutable featured entry record; price and image URL may be null, while the other fields are
 * required.
 */
package com.solnevio.easyticket.app.model

data class FeaturedItem(
    val id: String,
    val title: String,
    val category: String,
    val price: String?,
    val imageUrl: String?
)
