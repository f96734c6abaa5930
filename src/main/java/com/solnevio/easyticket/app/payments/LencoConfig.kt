package com.solnevio.easyticket.app.payments

/**
 * The secret key stays on the server with the lenco-pay function, which is where the app pays; the
 * app ships no key.
 */
object LencoConfig {
    /**
     * The trailing slash is required, since Retrofit rejects a base URL without one.
     */
    private const val BASE_URL = "https://api.lenco.co/"
    const val DEFAULT_COUNTRY = "zm"
    val baseUrl: String
        get() = BASE_URL
}
