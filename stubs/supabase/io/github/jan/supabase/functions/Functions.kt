// Stand-in for supabase-kt's functions-kt, whose 2.x artifacts are not served here: a small plugin
// on the supabase-kt 2.6.1 core that calls the project's edge functions over HTTP with Ktor.
// Only what the app calls: install(Functions), SupabaseClient.functions and invoke(...).
package io.github.jan.supabase.functions

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.SupabaseClientBuilder
import io.github.jan.supabase.annotations.SupabaseInternal
import io.github.jan.supabase.exceptions.RestException
import io.github.jan.supabase.exceptions.restExceptionOf
import io.github.jan.supabase.gotrue.authenticatedSupabaseApi
import io.github.jan.supabase.logging.SupabaseLogger
import io.github.jan.supabase.plugins.MainConfig
import io.github.jan.supabase.plugins.MainPlugin
import io.github.jan.supabase.plugins.SupabasePluginProvider
import io.ktor.client.request.headers
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpMethod
import io.ktor.http.content.TextContent
import kotlinx.serialization.json.JsonObject

@OptIn(SupabaseInternal::class)
class Functions(override val config: Config, override val supabaseClient: SupabaseClient) : MainPlugin<Functions.Config> {

    override val apiVersion: Int get() = API_VERSION
    override val pluginKey: String get() = key

    private val api = supabaseClient.authenticatedSupabaseApi(this)

    /** POSTs [body] as JSON to the function and returns the response; a non-2xx status throws a RestException. */
    suspend fun invoke(function: String, body: JsonObject, headers: Headers = Headers.Empty): HttpResponse =
        api.request(function) {
            method = HttpMethod.Post
            headers { appendAll(headers) }
            // The body must be a JsonObject and is sent as its JSON text, whereas functions-kt's
            // invoke takes any serializable body and encodes it itself.
            setBody(TextContent(body.toString(), ContentType.Application.Json))
        }

    override fun resolveUrl(path: String): String {
        val base = config.customUrl ?: "${supabaseClient.supabaseHttpUrl}/functions/v$API_VERSION"
        return "$base/$path"
    }

    override suspend fun parseErrorResponse(response: HttpResponse): RestException = restExceptionOf(response)

    class Config : MainConfig()

    companion object : SupabasePluginProvider<Config, Functions> {
        const val API_VERSION = 1
        override val key: String = "functions"
        override val logger: SupabaseLogger = SupabaseClient.createLogger("Supabase-Functions")
        override fun createConfig(init: Config.() -> Unit): Config = Config().apply(init)
        override fun create(supabaseClient: SupabaseClient, config: Config): Functions = Functions(config, supabaseClient)
        override fun setup(builder: SupabaseClientBuilder, config: Config) = Unit
    }
}

val SupabaseClient.functions: Functions
    get() = pluginManager.getPlugin(Functions)
