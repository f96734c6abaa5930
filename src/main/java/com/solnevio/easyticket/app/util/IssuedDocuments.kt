/*
 * Fetches a booking's issued ticket and receipt PDFs through the booking-documents edge call,
 * keeps them in the cache's shared folder under versioned names, and renders them to bitmaps. load
 * asks the server whether the documents are issued. If they are, cached downloads each file once
 * per version, and forget then deletes every other copy of that booking. If the call, the response
 * or a download fails, savedCopy looks for the highest-numbered ticket on disk and returns it only
 * when a receipt of the same version also exists. The two render methods work on any readable PDF
 * and do not touch the network.
 */
package com.solnevio.easyticket.app.util

import android.content.Context
import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.solnevio.easyticket.app.api.EdgeApi
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

object IssuedDocuments {

    sealed interface Result {
        data class Ready(val files: Files) : Result
        object NotIssued : Result
        data class Error(val message: String) : Result
    }

    /**
     * Both files carry the same version, and it appears in each file name as -v<version>.pdf.
     */
    data class Files(val version: Int, val ticket: File, val receipt: File)

    suspend fun load(context: Context, bookingId: String): Result {
        val body = buildJsonObject { put("bookingId", bookingId) }
        val res = EdgeApi.call("booking-documents", body, EdgeApi.AuthMode.REQUIRED)
        val json = res.json
        if (!res.success || json == null) {
            savedCopy(context, bookingId)?.let { return it }
            return Result.Error(res.error ?: "Couldn't load your ticket")
        }

        /**
         * A missing field, or one that isn't true, counts as not issued, and that also deletes the
         * saved copies.
         */
        val issued = json["issued"]?.jsonPrimitive?.booleanOrNull == true
        if (!issued) {
            // Not issued: drop any copy we saved earlier.
            forget(context, bookingId)
            return Result.NotIssued
        }

        /**
         * A missing or non-integer version is treated as 1.
         */
        val version = json["version"]?.jsonPrimitive?.intOrNull ?: 1
        val ticketUrl = json["ticketUrl"]?.jsonPrimitive?.contentOrNull
        val receiptUrl = json["receiptUrl"]?.jsonPrimitive?.contentOrNull
        if (ticketUrl == null || receiptUrl == null) {
            savedCopy(context, bookingId)?.let { return it }
            return Result.Error("Couldn't load your ticket")
        }

        return try {
            // The ticket is fetched first. If the receipt then fails, the new ticket stays on
            // disk, and the catch below still runs.
            val ticket = cached(context, "ticket", bookingId, version, ticketUrl)
            val receipt = cached(context, "receipt", bookingId, version, receiptUrl)
            // Older versions go only once both new files are saved, so a failed download still
            // leaves the last saved copy.
            forget(context, bookingId, keep = listOf(ticket, receipt))
            Result.Ready(Files(version, ticket, receipt))
        } catch (e: Exception) {
            // This catches download and I/O errors, and also the IllegalStateException that cached
            // raises for a bad HTTP status or a failed rename.
            savedCopy(context, bookingId)
                ?: Result.Error("Couldn't download your documents. Check your connection and try again.")
        }
    }

    private fun dir(context: Context): File =
        File(context.cacheDir, "shared").apply { mkdirs() }

    /**
     * Each character other than a letter, digit, underscore or hyphen becomes one underscore, so
     * "AB/12 x" becomes "AB_12_x".
     */
    private fun safe(bookingId: String) = bookingId.replace(Regex("[^A-Za-z0-9_-]"), "_")

    /**
     * The most recently downloaded ticket for this booking, if one is on disk.
     * This is what lets the ticket be read when the network can't be reached.
     */
    private suspend fun savedCopy(context: Context, bookingId: String): Result.Ready? =
        withContext(Dispatchers.IO) {
            val folder = dir(context)
            val id = safe(bookingId)
            // matchEntire requires the whole name to fit. "ticket-AB_12-v3.pdf" gives version 3,
            // while "ticket-AB_12-v3.pdf.part" is ignored.
            val ticketPattern = Regex("ticket-${Regex.escape(id)}-v(\\d+)\\.pdf")
            // listFiles returns null if the folder can't be read, and then the result is null.
            folder.listFiles()
                ?.mapNotNull { f -> ticketPattern.matchEntire(f.name)?.let { f to it.groupValues[1].toInt() } }
                ?.maxByOrNull { it.second }
                ?.let { (ticket, version) ->
                    val receipt = File(folder, "receipt-$id-v$version.pdf")
                    // Only the newest ticket is checked. If its receipt is missing, null is
                    // returned rather than an older pair.
                    if (receipt.exists()) Result.Ready(Files(version, ticket, receipt)) else null
                }
        }

    /** Remove any downloaded copies of a booking's documents, except [keep]. */
    private suspend fun forget(context: Context, bookingId: String, keep: List<File> = emptyList()) = withContext(Dispatchers.IO) {
        val id = safe(bookingId)
        // These prefixes also match leftover .part files, so interrupted downloads are removed
        // too. keep is compared by path, which matches because the kept files were built from the
        // same folder.
        dir(context).listFiles { f ->
            (f.name.startsWith("ticket-$id-v") || f.name.startsWith("receipt-$id-v")) && f !in keep
        }?.forEach { it.delete() }
    }

    /**
     * Download [url] to the shared cache, keyed by booking + version so a new
     * version re-downloads; [load] clears older versions once both files are
     * saved. Reuses the file when the version already matches.
     */
    private suspend fun cached(context: Context, kind: String, id: String, version: Int, url: String): File =
        withContext(Dispatchers.IO) {
            val folder = dir(context)
            val safeId = safe(id)
            val dest = File(folder, "$kind-$safeId-v$version.pdf")

            // A zero-length file is treated as absent and downloaded again.
            if (dest.exists() && dest.length() > 0) return@withContext dest

            // The body is written to a .part file and renamed afterwards, so dest only exists once
            // the copy has finished. A later attempt truncates any stale .part file.
            val tmp = File(folder, "${dest.name}.part")
            val conn = URL(url).openConnection() as HttpURLConnection
            try {
                conn.connectTimeout = 15000
                conn.readTimeout = 30000
                // Reading responseCode sends the request. Any status outside 2xx throws, and load
                // catches it.
                if (conn.responseCode !in 200..299) error("HTTP ${conn.responseCode}")
                conn.inputStream.use { input ->
                    tmp.outputStream().use { output -> input.copyTo(output) }
                }
                // renameTo reports failure by returning false, not by throwing.
                if (!tmp.renameTo(dest)) error("Couldn't save file")
                dest
            } finally {
                // This runs on success and on every exception above.
                conn.disconnect()
            }
        }

    private const val MAX_PAGES = 12

    /**
     * Render every page of [file] to a bitmap [targetWidthPx] wide, keeping the
     * document's aspect ratio. Capped at [MAX_PAGES] pages.
     */
    fun renderPages(file: File, targetWidthPx: Int): List<Bitmap> {
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        fd.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                val count = minOf(renderer.pageCount, MAX_PAGES)
                val pages = ArrayList<Bitmap>(count)
                for (i in 0 until count) {
                    renderer.openPage(i).use { page ->
                        val scale = targetWidthPx.toFloat() / page.width
                        val height = (page.height * scale).toInt()
                        val bitmap = Bitmap.createBitmap(targetWidthPx, height, Bitmap.Config.ARGB_8888)
                        // Parts of the page the PDF leaves unpainted would otherwise stay
                        // transparent.
                        bitmap.eraseColor(android.graphics.Color.WHITE)
                        // A null clip and null transform make the page fill the whole bitmap.
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        pages.add(bitmap)
                    }
                }
                // Returning here still closes the page, the renderer and the descriptor, because
                // use closes them in a finally block.
                return pages
            }
        }
    }

    /**
     * Render the first page of [file] to a bitmap [targetWidthPx] wide.
     */
    @Throws(IOException::class)
    fun renderFirstPage(file: File, targetWidthPx: Int): Bitmap {
        // A missing file makes open throw FileNotFoundException, which is an IOException.
        val fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY)
        fd.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                renderer.openPage(0).use { page ->
                    val scale = targetWidthPx.toFloat() / page.width
                    // The same width scaling as in renderPages is applied to page 0 only.
                    val height = (page.height * scale).toInt()
                    val bitmap = Bitmap.createBitmap(targetWidthPx, height, Bitmap.Config.ARGB_8888)
                    bitmap.eraseColor(android.graphics.Color.WHITE)
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                    return bitmap
                }
            }
        }
    }
}
