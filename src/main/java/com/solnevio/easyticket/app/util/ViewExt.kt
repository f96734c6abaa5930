package com.solnevio.easyticket.app.util

import android.content.Context
import android.content.res.Configuration

/** True when the current configuration's UI mode is night. */
fun Context.isSystemInDarkMode(): Boolean =
    (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) ==
        Configuration.UI_MODE_NIGHT_YES
