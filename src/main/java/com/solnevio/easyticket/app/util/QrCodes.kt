/*
 * Encodes text into a QR matrix with ZXing and copies it into an ARGB bitmap of sizePx by sizePx
 * pixels. The hints fix UTF-8 text, medium error correction and a one-module margin. If encoding
 * fails, WriterException propagates to the caller.
 */
package com.solnevio.easyticket.app.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/** Encodes text into a black-on-white QR bitmap for in-app display. */
object QrCodes {

    @Throws(WriterException::class)
    fun bitmap(content: String, sizePx: Int): Bitmap {
        val hints = mapOf(
            EncodeHintType.CHARACTER_SET to "UTF-8",
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.M,
            EncodeHintType.MARGIN to 1,
        )
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            sizePx,
            sizePx,
            hints,
        )
        // Pixels are stored row by row at index y*sizePx+x. For example, with sizePx 200, cell (5,
        // 2) lands at 405.
        val pixels = IntArray(sizePx * sizePx)
        for (y in 0 until sizePx) {
            val row = y * sizePx
            for (x in 0 until sizePx) {
                // A set cell is a dark module and becomes opaque black; every other cell becomes
                // opaque white.
                pixels[row + x] = if (matrix[x, y]) 0xFF000000.toInt() else 0xFFFFFFFF.toInt()
            }
        }
        return Bitmap.createBitmap(pixels, sizePx, sizePx, Bitmap.Config.ARGB_8888)
    }
}
