/*
 * Checks a backend table for the newest published release and hands it back only when it is newer
 * than the installed build. fetchIfNewer runs on the IO dispatcher, fetches the row with the
 * highest version_code, rejects it unless its APK URL is HTTPS, then compares that code with the
 * package's long version code. Cancellation is rethrown, so the caller's coroutine still stops.
 */
package com.solnevio.easyticket.app.update

import android.content.Context
import android.util.Log
import androidx.core.content.pm.PackageInfoCompat
import com.solnevio.easyticket.app.api.SupabaseManager
import io.github.jan.supabase.postgrest.query.Order
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the newest row of app_updates and decides whether it is newer than the installed
 * build. Any failure returns null.
 */
object UpdateChecker {

    private const val TABLE = "app_updates"
    private const val TAG = "EasyUpdate"

    suspend fun fetchIfNewer(context: Context): AppUpdate? = withContext(Dispatchers.IO) {
        Log.d(TAG, "[checker] 1. Starting update check (table=$TABLE)")
        try {
            val rows = SupabaseManager.db.from(TABLE)
                .select {
                    // Sorting descending and keeping one row fetches only the highest
                    // version_code, so older rows are never decoded.
                    order("version_code", Order.DESCENDING)
                    limit(1)
                }
                .decodeList<AppUpdate>()

            Log.d(TAG, "[checker] 2. Query returned ${rows.size} row(s)")
            val latest = rows.firstOrNull() ?: run {
                Log.w(TAG, "[checker] No rows. Table empty, or RLS has no select policy for anon/authenticated")
                return@withContext null
            }

            Log.d(TAG, "[checker] 3. Latest row: versionCode=${latest.versionCode}, " +
                "versionName=${latest.versionName}, force=${latest.forceUpdate}, url=${latest.apkUrl}")

            if (!latest.apkUrl.startsWith("https://")) {
                Log.w(TAG, "[checker] STOP: APK URL is not HTTPS: ${latest.apkUrl}")
                return@withContext null
            }

            val current = PackageInfoCompat.getLongVersionCode(
                context.packageManager.getPackageInfo(context.packageName, 0)
            )
            Log.d(TAG, "[checker] 4. Installed versionCode=$current, latest versionCode=${latest.versionCode}")

            // The comparison is strict: installed 12 with row 12 gives null, and row 13 gives the
            // row.
            if (latest.versionCode > current) {
                Log.i(TAG, "[checker] 5. UPDATE AVAILABLE -> ${latest.versionName}")
                latest
            } else {
                Log.i(TAG, "[checker] 5. Up to date, no update to show")
                null
            }
        } catch (e: CancellationException) {
            Log.d(TAG, "[checker] Cancelled")
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "[checker] FAILED: ${e.javaClass.simpleName}: ${e.message}", e)
            null
        }
    }
}
