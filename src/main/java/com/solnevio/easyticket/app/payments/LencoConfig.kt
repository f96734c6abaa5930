package com.solnevio.easyticket.app.payments

object LencoConfig {
    private const val SECRET_KEY = "YOUR_LENCO_SECRET_KEY"
    /**
     * The trailing slash is required, since Retrofit rejects a base URL without one.
     */
    private const val BASE_URL = "https://api.lenco.co/"
    const val DEFAULT_COUNTRY = "zm"
    val baseUrl: String
        get() = BASE_URL

    val authToken: String
        get() = "Bearer $SECRET_KEY"
}
