/*
 * Posts a mobile money collection; the caller passes the whole Authorization value, and HTTP error
 * statuses return in the Response.
 */
package com.solnevio.easyticket.app.payments

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LencoApiService {
    @POST("access/v2/collections/mobile-money")
    suspend fun requestToPay(
        @Header("Authorization") token: String,
        @Body request: LencoPaymentRequest
    ): Response<LencoPaymentResponse>
}
