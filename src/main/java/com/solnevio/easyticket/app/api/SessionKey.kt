/*
 * Pairs a user id with its access token as one value.
 */
package com.solnevio.easyticket.app.api

data class SessionKey(val userId: String, val accessToken: String)
