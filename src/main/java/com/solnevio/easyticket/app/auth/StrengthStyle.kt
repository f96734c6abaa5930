package com.solnevio.easyticket.app.auth

/** The caption and colour a password strength score is shown with. */
data class StrengthStyle(val label: String, val color: Int)
