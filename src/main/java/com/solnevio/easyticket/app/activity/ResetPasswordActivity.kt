package com.solnevio.easyticket.app.activity

import androidx.appcompat.app.AppCompatActivity

class ResetPasswordActivity : AppCompatActivity()
