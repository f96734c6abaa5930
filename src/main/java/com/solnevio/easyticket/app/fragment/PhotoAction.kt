package com.solnevio.easyticket.app.fragment

import com.solnevio.easyticket.R

/** Photo actions, each with its label string resource. */
internal enum class PhotoAction(val label: Int) {
    /**
     * Declaration order is the order values() returns.
     */
    CHOOSE(R.string.pf_photo_choose),
    VIEW(R.string.pf_photo_view),
    REMOVE(R.string.pf_photo_remove)
}
