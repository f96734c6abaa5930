/*
 * Fixed set of three notification kinds, whose ordinals follow declaration order.
 */
package com.solnevio.easyticket.app.model

enum class NotificationType { BOOKING, PROMO, SYSTEM }
