package com.solnevio.easyticket.app.activity

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.solnevio.easyticket.app.model.Event

class EventBookingActivity : AppCompatActivity() {
    companion object {
        const val EXTRA_EVENT = "extra_event"

        fun newIntent(context: Context, event: Event): Intent =
            Intent(context, EventBookingActivity::class.java).putExtra(EXTRA_EVENT, event)
    }
}
