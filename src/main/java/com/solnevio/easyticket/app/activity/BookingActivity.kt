package com.solnevio.easyticket.app.activity

import androidx.appcompat.app.AppCompatActivity

class BookingActivity : AppCompatActivity()
