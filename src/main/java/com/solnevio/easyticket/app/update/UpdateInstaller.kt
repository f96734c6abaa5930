/*
 * Runs the in-app self-update flow. A dialog asks the user, a permission check and a settings
 * shortcut cover installing from outside a store, and then a background coroutine streams the APK
 * to a temporary file, checks it and hands it to the system installer. download() is the entry
 * point; a volatile flag stops a second run from starting while one is active. Network and file
 * work run on the IO dispatcher, and the code switches to the main thread only for notifications,
 * the installer and toasts. Progress, ready and failure notifications share one id, so each
 * replaces the one before it in the status bar.
 */
package com.solnevio.easyticket.app.update

import android.app.Activity
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.SystemClock
import android.provider.Settings
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.FileProvider
import androidx.core.content.pm.PackageInfoCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Downloads the APK in the background and installs it with minimal
 * user friction: a download, then an "Install" screen. While it
 * downloads, a notification shows progress in the status bar so the
 * user can keep using the app; when done, tapping the notification
 * opens the installer.
 *
 * Every step logs to logcat under tag "EasyUpdate" so a failure can be
 * diagnosed from the device log:
 *
 *     adb logcat -s EasyUpdate
 */
object UpdateInstaller {

    private const val TAG = "EasyUpdate"
    /**
     * The download first writes to "$APK_NAME.part" beside this file, and only a finished download
     * is renamed to this name.
     */
    private const val APK_NAME = "EasyTicket-update.apk"
    /**
     * Because every notification uses this one id, progress, "ready" and "failed" replace each
     * other instead of piling up.
     */
    private const val NOTIFICATION_ID = 4201
    /**
     * Progress uses a low-importance channel so its frequent updates stay quiet, while
     * READY_CHANNEL is high importance so the install prompt is noticed.
     */
    private const val PROGRESS_CHANNEL = "app_update_progress"
    private const val READY_CHANNEL = "app_update_ready"

    /**
     * SupervisorJob keeps one failed download coroutine from cancelling the scope, so later
     * downloads can still launch.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    @Volatile private var isDownloading = false

    fun showDialog(activity: Activity, update: AppUpdate, onUpdate: () -> Unit): AlertDialog {
        Log.d(TAG, "[dialog] Showing dialog for v${update.versionName} (force=${update.forceUpdate})")
        val message = buildString {
            append(update.releaseNotes ?: "A new version of EasyTicket is available.")
            if (update.forceUpdate) append("\n\nThis update is required to keep using the app.")
        }
        val builder = MaterialAlertDialogBuilder(activity)
            .setTitle("Update available (v${update.versionName})")
            .setMessage(message)
            .setCancelable(!update.forceUpdate)
            .setPositiveButton("Update", null)
        if (!update.forceUpdate) builder.setNegativeButton("Later", null)
        val dialog = builder.create()
        dialog.show()
        // The listener is set after show() so it replaces the builder's null listener, which would
        // otherwise close the dialog automatically; a forced update therefore stays on screen
        // after onUpdate() runs.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            Log.d(TAG, "[dialog] User tapped Update")
            onUpdate()
            if (!update.forceUpdate) dialog.dismiss()
        }
        return dialog
    }

    /**
     * From Android O on, installing needs this app's own "install unknown apps" grant; older
     * versions return true without checking anything.
     */
    fun canInstall(context: Context): Boolean {
        val can = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.packageManager.canRequestPackageInstalls()
        } else true
        Log.d(TAG, "[perm] canInstall=$can (SDK ${Build.VERSION.SDK_INT})")
        return can
    }

    fun openInstallPermissionSettings(activity: Activity) {
        Log.d(TAG, "[perm] Opening 'install unknown apps' settings")
        Toast.makeText(
            activity,
            "Allow EasyTicket to install updates, then come back",
            Toast.LENGTH_LONG
        ).show()
        try {
            // On O and later, the package: URI opens this app's own entry; older versions only
            // offer the general security screen.
            val intent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                Intent(
                    Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                    Uri.parse("package:${activity.packageName}")
                )
            } else {
                Intent(Settings.ACTION_SECURITY_SETTINGS)
            }
            activity.startActivity(intent)
        } catch (e: Exception) {
            // Failures such as no activity handling the intent are only logged; the toast above
            // has already told the user what to do.
            Log.e(TAG, "[perm] Could not open settings: ${e.message}", e)
        }
    }

    fun download(context: Context, update: AppUpdate) {
        if (isDownloading) {
            Log.w(TAG, "[download] Already downloading, ignoring this request")
            return
        }
        // The application context is used because the coroutine can outlive the activity that
        // started it.
        val appContext = context.applicationContext
        // Returns null when shared storage is not available, and the update stops before the flag
        // is set.
        val destDir = appContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
        if (destDir == null) {
            Log.e(TAG, "[download] STOP: external files dir is null (storage unavailable)")
            Toast.makeText(appContext, "Storage unavailable", Toast.LENGTH_SHORT).show()
            return
        }
        val apkFile = File(destDir, APK_NAME)
        // Set only after the storage check, so an early return cannot leave the flag stuck at
        // true.
        isDownloading = true
        Toast.makeText(appContext, "Downloading update…", Toast.LENGTH_SHORT).show()

        scope.launch {
            try {
                // Download, check and install run in this order; an exception at any step skips
                // the rest and goes to the catch block.
                downloadToFile(appContext, update, apkFile)
                verifyApk(appContext, apkFile)
                withContext(Dispatchers.Main) {
                    // Post the "Tap to install" notification first, then open
                    // the installer.
                    showReadyNotification(appContext, apkFile)
                    install(appContext, apkFile)
                }
            } catch (e: Exception) {
                Log.e(TAG, "[download] FAILED: ${e.javaClass.simpleName}: ${e.message}", e)
                // Removes a rejected or partial APK so a later tap on an old notification cannot
                // install it.
                apkFile.delete()
                withContext(Dispatchers.Main) {
                    showFailedNotification(appContext)
                    Toast.makeText(appContext, "Update failed: ${e.message}", Toast.LENGTH_LONG).show()
                }
            } finally {
                // Runs after the main-thread work has finished, whether the download succeeded or
                // failed, so a new request is accepted only then.
                isDownloading = false
            }
        }
    }

    private fun downloadToFile(context: Context, update: AppUpdate, apkFile: File) {
        val partFile = File(apkFile.parentFile, "$APK_NAME.part")
        // Clears leftovers from an earlier run, so the final file only exists after a complete,
        // renamed download.
        partFile.delete()
        apkFile.delete()

        Log.d(TAG, "[download] 1. GET ${update.apkUrl}")
        val conn = (URL(update.apkUrl).openConnection() as HttpURLConnection).apply {
            connectTimeout = 15_000
            readTimeout = 30_000
            // Asks for an uncompressed body so that Content-Length matches the bytes written,
            // which the completeness check depends on.
            setRequestProperty("Accept-Encoding", "identity")
        }
        try {
            val code = conn.responseCode
            val total = conn.contentLengthLong
            Log.d(TAG, "[download] 2. HTTP $code, length=$total bytes, type=${conn.contentType}")
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("Server returned HTTP $code")
            }
            // An unknown length (-1) gives an indeterminate bar, keeps pct at 0 and skips the
            // completeness check.
            val indeterminate = total <= 0L
            var downloaded = 0L
            var lastUiUpdate = 0L
            // Starting at -10 makes the first check log 0%: 0/10 = 0 is greater than -10/10 = -1.
            var lastLoggedPct = -10
            showProgress(context, update, 0, indeterminate)

            conn.inputStream.use { input ->
                FileOutputStream(partFile).use { output ->
                    val buffer = ByteArray(64 * 1024)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        downloaded += n
                        val now = SystemClock.elapsedRealtime()
                        // Updates the notification at most every 500 ms. Because lastUiUpdate
                        // starts at 0 and elapsedRealtime counts from boot, the first chunk always
                        // updates it.
                        if (now - lastUiUpdate >= 500) {
                            lastUiUpdate = now
                            // The multiplication happens in Long before dividing, so 3_500_000 of
                            // 7_000_000 bytes gives 50 and not 0 from integer division.
                            val pct = if (indeterminate) 0 else (downloaded * 100 / total).toInt()
                            showProgress(context, update, pct, indeterminate)
                            // Logs only when the percentage enters a new tens bucket; for example
                            // 37 after 29 logs, because 3 > 2. Throttling can skip buckets.
                            if (!indeterminate && pct / 10 > lastLoggedPct / 10) {
                                lastLoggedPct = pct
                                Log.d(TAG, "[download] progress $pct% ($downloaded / $total bytes)")
                            }
                        }
                    }
                }
            }

            // A connection that closes early also ends with read() returning -1, so the byte count
            // is compared with the advertised length.
            if (!indeterminate && downloaded != total) {
                throw IOException("Incomplete download: $downloaded of $total bytes")
            }
            if (!partFile.renameTo(apkFile)) {
                throw IOException("Could not save the APK file")
            }
            Log.d(TAG, "[download] 3. Finished, saved ${apkFile.length()} bytes to ${apkFile.absolutePath}")
        } finally {
            conn.disconnect()
            // After a successful rename the .part file no longer exists; on failure this removes
            // the partial data.
            partFile.delete()
        }
    }

    private fun verifyApk(context: Context, apkFile: File) {
        val pm = context.packageManager
        // Parses the file without installing it; null means it is not a readable package.
        val archiveInfo = pm.getPackageArchiveInfo(apkFile.absolutePath, 0)
            ?: throw IOException("Downloaded file is not a valid APK")
        val apkCode = PackageInfoCompat.getLongVersionCode(archiveInfo)
        val installedCode = PackageInfoCompat.getLongVersionCode(
            pm.getPackageInfo(context.packageName, 0)
        )
        Log.d(TAG, "[verify] APK package=${archiveInfo.packageName}, versionCode=$apkCode, installed versionCode=$installedCode")
        if (archiveInfo.packageName != context.packageName) {
            throw IOException("APK is for a different app (${archiveInfo.packageName})")
        }
        // The APK must be strictly newer; for example, 42 against an installed 42 throws, and the
        // catch block in download() deletes the file.
        if (apkCode <= installedCode) {
            throw IOException("APK versionCode $apkCode is not newer than installed $installedCode")
        }
    }

    private fun buildInstallIntent(context: Context, apkFile: File): Intent {
        val authority = "${context.packageName}.fileprovider"
        Log.d(TAG, "[install] Building URI with authority=$authority")
        // Throws if the file lies outside the paths configured for the FileProvider under this
        // authority.
        val uri = FileProvider.getUriForFile(context, authority, apkFile)
        Log.d(TAG, "[install] URI=$uri")
        return Intent(Intent.ACTION_VIEW).apply {
            setDataAndType(uri, "application/vnd.android.package-archive")
            // The read grant lets the installer open the content URI; NEW_TASK is needed because
            // the context here is the application context, not an activity.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
    }

    private fun install(context: Context, apkFile: File) {
        try {
            // If launching fails, only a toast is shown; the "Tap to install" notification posted
            // just before still offers a retry.
            context.startActivity(buildInstallIntent(context, apkFile))
            Log.i(TAG, "[install] Installer launched")
        } catch (e: Exception) {
            Log.e(TAG, "[install] FAILED: ${e.javaClass.simpleName}: ${e.message}", e)
            Toast.makeText(context, "Could not open installer", Toast.LENGTH_LONG).show()
        }
    }

    // ---- Notifications ------------------------------------------------------

    private fun ensureChannels(context: Context) {
        // Channels exist only from O on. Creating an existing channel again does not reset its
        // importance, so this is called before every post.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        val nm = context.getSystemService(NotificationManager::class.java)!!
        nm.createNotificationChannel(
            NotificationChannel(
                PROGRESS_CHANNEL,
                "Update download",
                NotificationManager.IMPORTANCE_LOW
            )
        )
        nm.createNotificationChannel(
            NotificationChannel(
                READY_CHANNEL,
                "Update ready",
                NotificationManager.IMPORTANCE_HIGH
            )
        )
    }

    private fun post(context: Context, notification: Notification) {
        val nm = NotificationManagerCompat.from(context)
        // With notifications off, posts are skipped but the download itself carries on.
        if (!nm.areNotificationsEnabled()) {
            Log.w(TAG, "[notify] Notifications are OFF for this app, so nothing shows in the status bar")
            return
        }
        nm.notify(NOTIFICATION_ID, notification)
    }

    /**
     * Called from the IO download loop; ongoing keeps the user from swiping it away, and
     * onlyAlertOnce keeps repeated updates silent.
     */
    private fun showProgress(context: Context, update: AppUpdate, pct: Int, indeterminate: Boolean) {
        ensureChannels(context)
        val notification = NotificationCompat.Builder(context, PROGRESS_CHANNEL)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle("Downloading EasyTicket v${update.versionName}")
            .setContentText(if (indeterminate) "Downloading…" else "$pct%")
            .setProgress(100, pct, indeterminate)
            .setOngoing(true)
            .setOnlyAlertOnce(true)
            .setPriority(NotificationCompat.PRIORITY_LOW)
            .build()
        post(context, notification)
    }

    private fun showReadyNotification(context: Context, apkFile: File) {
        try {
            ensureChannels(context)
            // With request code 0 and FLAG_UPDATE_CURRENT, any existing PendingIntent is updated
            // in place, and newer Android versions require the immutability flag.
            val pending = PendingIntent.getActivity(
                context,
                0,
                buildInstallIntent(context, apkFile),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notification = NotificationCompat.Builder(context, READY_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_sys_download_done)
                .setContentTitle("EasyTicket update ready")
                .setContentText("Tap to install")
                .setContentIntent(pending)
                .setAutoCancel(true)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .build()
            post(context, notification)
            Log.d(TAG, "[notify] 'Tap to install' notification posted")
        } catch (e: Exception) {
            // Errors are caught here so that install() still runs after a failed notification.
            Log.e(TAG, "[notify] FAILED: ${e.javaClass.simpleName}: ${e.message}", e)
        }
    }

    private fun showFailedNotification(context: Context) {
        ensureChannels(context)
        // Reuses the high-importance channel so the user notices the failure; it has no tap action
        // and disappears once tapped.
        val notification = NotificationCompat.Builder(context, READY_CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setContentTitle("EasyTicket update failed")
            .setContentText("Open the app to try again")
            .setAutoCancel(true)
            .build()
        post(context, notification)
    }
}
