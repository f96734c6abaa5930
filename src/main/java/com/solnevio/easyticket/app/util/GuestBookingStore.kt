/*
 * Keeps the guest bookings as one JSON array under a single preferences key, newest first. Each
 * public call reopens the encrypted preferences through prefs(). Writes read the whole list
 * through list(), change it in memory and store the whole array again.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Encrypted on-device store for guest bookings. Uses EncryptedSharedPreferences (Android Keystore)
 * so the booking access_tokens aren't readable in plaintext. Fails soft — if the Keystore is
 * unavailable, list() returns empty and writes are no-ops rather than crashing.
 */
object GuestBookingStore {
    private const val FILE = "guest_bookings"
    private const val KEY = "items"
    private const val MAX_ITEMS = 50
    /**
     * Stored JSON carrying fields that GuestBooking does not declare still decodes instead of
     * throwing.
     */
    private val json = Json { ignoreUnknownKeys = true }
    private val serializer = ListSerializer(GuestBooking.serializer())

    private fun prefs(context: Context): SharedPreferences? {
        return try {
            val app = context.applicationContext
            // The master key and the preferences handle are rebuilt on every call, and nothing is
            // cached.
            val masterKey = MasterKey.Builder(app).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()
            EncryptedSharedPreferences.create(
                app,
                FILE,
                masterKey,
                EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
                EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
            )
        } catch (e: Exception) {
            null // Keystore unavailable — degrade to no-op rather than crash
        }
    }

    fun list(context: Context): List<GuestBooking> {
        return try {
            val raw = prefs(context)?.getString(KEY, null)
            // If decoding throws, the catch below returns an empty list, so a corrupt value reads
            // as no bookings and the next add replaces it.
            if (raw != null) json.decodeFromString(serializer, raw) else emptyList()
        } catch (e: Exception) {
            emptyList()
        }
    }

    fun add(context: Context, booking: GuestBooking) {
        val p = prefs(context) ?: return
        // The new booking goes first and any older entry with the same bookingId is dropped:
        // stored [A, B] plus a new B gives [B, A]. take() then cuts from the tail, so past 50
        // entries the oldest are lost.
        val updated = (listOf(booking) + list(context).filterNot { it.bookingId == booking.bookingId })
            .take(MAX_ITEMS)
        // apply() saves asynchronously, and a failure to encode or save is ignored.
        try { p.edit().putString(KEY, json.encodeToString(serializer, updated)).apply() } catch (e: Exception) {}
    }

    fun remove(context: Context, bookingId: String) {
        val p = prefs(context) ?: return
        val updated = list(context).filterNot { it.bookingId == bookingId }
        try { p.edit().putString(KEY, json.encodeToString(serializer, updated)).apply() } catch (e: Exception) {}
    }

    fun clear(context: Context) {
        // clear() wipes every key in this preferences file, not only the bookings key.
        try { prefs(context)?.edit()?.clear()?.apply() } catch (e: Exception) {}
    }
}
