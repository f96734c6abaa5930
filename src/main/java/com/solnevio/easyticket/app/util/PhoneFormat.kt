package com.solnevio.easyticket.app.util

object PhoneFormat {

    /** Zambian international format: +260 XXX XXX XXX. Non-ZM numbers pass through trimmed. */
    fun display(raw: String): String {
        val digits = raw.filter { it.isDigit() }
        val national = when {
            // "260971234567" and "0971234567" both become "+260 971 234 567"; other lengths return
            // the trimmed input unformatted.
            digits.startsWith("260") && digits.length == 12 -> digits.substring(3)
            digits.startsWith("0") && digits.length == 10 -> digits.substring(1)
            else -> return raw.trim()
        }
        return "+260 " + national.chunked(3).joinToString(" ")
    }
}
