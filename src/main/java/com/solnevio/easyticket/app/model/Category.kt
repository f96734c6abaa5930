/*
 * Immutable value pairing a category identifier and display name with an integer icon reference.
 */
package com.solnevio.easyticket.app.model

data class Category(
    val id: String,
    val name: String,
    val iconRes: Int
)
