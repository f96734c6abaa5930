package com.solnevio.easyticket.app.update

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A row of the app_updates table. */
@Serializable
data class AppUpdate(
    @SerialName("version_code") val versionCode: Long,
    @SerialName("version_name") val versionName: String,
    @SerialName("apk_url") val apkUrl: String,
    @SerialName("release_notes") val releaseNotes: String? = null,
    @SerialName("force_update") val forceUpdate: Boolean = false,
)
