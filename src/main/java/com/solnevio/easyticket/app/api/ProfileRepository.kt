package com.solnevio.easyticket.app.api

import android.content.ContentResolver
import android.net.Uri
import android.util.Log
import io.github.jan.supabase.exceptions.SupabaseEncodingException
import io.github.jan.supabase.gotrue.SignOutScope
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.storage.storage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put
import java.util.concurrent.CancellationException

/**
 * A null profile reports every field unfilled, so completionPercent is 0.
 */
fun ProfileData?.isFilled(field: ProfileField): Boolean {
    val value = when (field) {
        ProfileField.PHOTO -> this?.profileImageUrl
        ProfileField.NAME -> this?.name
        ProfileField.DOB -> this?.dob
        ProfileField.NATIONALITY -> this?.nationality
        ProfileField.GENDER -> this?.gender
        ProfileField.ID_NUMBER -> this?.idNumber
        ProfileField.LANGUAGE -> this?.language
    }
    // Blank strings count as unfilled, same as null.
    return !value.isNullOrBlank()
}

fun ProfileData?.getMissingFields(): List<ProfileField> =
    ProfileField.values().filter { !this.isFilled(it) }

fun ProfileData?.getCompletionPercent(): Int {
    val total = ProfileField.values().size
    val done = total - getMissingFields().size
    // Integer division rounds down: 5 of 7 filled gives 500 / 7 = 71.
    return (done * 100) / total
}

// Profile data + avatar storage. The avatar lives in the "avatars" bucket at
// <uid>/avatar.jpg, and profiles.profile_image_url points at its public URL.
object ProfileRepository {

    private const val PROFILES_TABLE = "profiles"
    private const val AVATAR_BUCKET = "avatars"
    private const val MAX_AVATAR_BYTES = 5 * 1024 * 1024
    private const val TAG = "ProfileRepository"

    // Field key -> profiles column (the rest map 1:1).
    private val EDITABLE_COLUMNS = mapOf(
        "name" to "name",
        "dob" to "dob",
        "nationality" to "nationality",
        "gender" to "gender",
        "idNumber" to "id_number",
        "language" to "language",
    )

    /**
     * Returns null when no profiles row has this id.
     */
    suspend fun fetch(uid: String): ProfileData? =
        SupabaseManager.db.from(PROFILES_TABLE)
            .select(
                columns = Columns.list(
                    "name", "dob", "nationality", "gender",
                    "id_number", "language", "profile_image_url",
                ),
            ) {
                filter { eq("id", uid) }
            }
            .decodeList<ProfileData>()
            .firstOrNull()

    // Uploads raw image bytes to <uid>/avatar.jpg and returns the public URL (cache-busted).
    suspend fun uploadAvatar(uid: String, resolver: ContentResolver, uri: Uri): String =
        withContext(Dispatchers.IO) {
            val bytes = resolver.openInputStream(uri)?.use { it.readBytes() }
                ?: error("Couldn't read the selected image")
            // The limit is 5,242,880 bytes, checked after the whole stream has been read.
            require(bytes.size <= MAX_AVATAR_BYTES) { "Image is too large (max 5 MB)" }

            val bucket = SupabaseManager.client.storage.from(AVATAR_BUCKET)
            // The path is the same for every upload, so upsert = true overwrites the old file and
            // the public URL never changes; the ?v= timestamp is what makes viewers refetch the
            // new image.
            val path = "$uid/avatar.jpg"
            bucket.upload(path, bytes, upsert = true)
            "${bucket.publicUrl(path)}?v=${System.currentTimeMillis()}"
        }

    // Deletes the stored avatar file (best-effort) and nulls the profile image URL.
    suspend fun removeAvatar(uid: String) {
        try {
            SupabaseManager.client.storage.from(AVATAR_BUCKET)
                .delete("$uid/avatar.jpg")
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a failed
            // delete.
            throw e
        } catch (e: Exception) {
            Log.w(TAG, "Couldn't delete avatar file", e)
        }

        val row = buildJsonObject {
            put("id", uid)
            // An explicit JSON null clears the column, whether or not the file delete succeeded.
            put("profile_image_url", JsonNull)
        }
        SupabaseManager.db.from(PROFILES_TABLE).upsert(listOf(row))
    }

    // Upserts whichever profile fields are present (only keys included in [data]), plus the
    // current profile image URL when [newImageUrl] is non-null.
    suspend fun save(uid: String, data: Map<String, Any?>, newImageUrl: String?) {
        val row = buildJsonObject {
            put("id", uid)
            // Fields missing from data are left out of the row, so upsert leaves those columns as
            // they are; a present key with a null value is stored as an empty string, not null.
            EDITABLE_COLUMNS.forEach { (field, column) ->
                if (field in data) put(column, data[field]?.toString().orEmpty())
            }
            newImageUrl?.let { put("profile_image_url", it) }
        }
        SupabaseManager.db.from(PROFILES_TABLE).upsert(listOf(row))
    }

    // Updates the signed-in user's password.
    @Throws(SupabaseEncodingException::class)
    suspend fun changePassword(newPassword: String) {
        AuthManager.auth.updateUser { this.password = newPassword }
    }

    // Ends the session on every device, then this one.
    suspend fun signOutEverywhere() {
        AuthManager.auth.signOut(scope = SignOutScope.GLOBAL)
    }
}
