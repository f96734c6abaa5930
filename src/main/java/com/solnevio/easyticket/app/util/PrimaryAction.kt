package com.solnevio.easyticket.app.util

/** Which action is shown as the primary one. */
enum class PrimaryAction { VIEW, PAY }
