/*
 * Serializable holder record; every property has a default, so decoded input may omit either
 * field.
 */
package com.solnevio.easyticket.app.model

import kotlinx.serialization.Serializable

@Serializable
data class TicketHolder(
    val name: String = "",
    val email: String? = null
)
