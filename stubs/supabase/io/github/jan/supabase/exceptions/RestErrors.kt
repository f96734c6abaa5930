// Part of the stand-ins for storage-kt and functions-kt (not served here): the RestException
// that a non-2xx answer of either plugin's API becomes.
package io.github.jan.supabase.exceptions

import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.HttpStatusCode

internal suspend fun restExceptionOf(response: HttpResponse): RestException {
    val text = response.bodyAsText()
    return when (response.status) {
        HttpStatusCode.Unauthorized, HttpStatusCode.Forbidden -> UnauthorizedRestException(text, response)
        HttpStatusCode.NotFound -> NotFoundRestException(text, response)
        HttpStatusCode.BadRequest -> BadRequestRestException(text, response)
        else -> UnknownRestException(text, response)
    }
}
