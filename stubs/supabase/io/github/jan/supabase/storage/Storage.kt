// Stand-in for supabase-kt's storage-kt, whose 2.x artifacts are not served here: a small plugin
// on the supabase-kt 2.6.1 core that stores objects over HTTP with Ktor. Only what the app calls:
// install(Storage), SupabaseClient.storage, from(bucket), upload, publicUrl and delete.
package io.github.jan.supabase.storage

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
import io.ktor.client.request.header
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.content.ByteArrayContent
import io.ktor.http.content.TextContent
import io.ktor.http.defaultForFilePath
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@OptIn(SupabaseInternal::class)
class Storage(override val config: Config, override val supabaseClient: SupabaseClient) : MainPlugin<Storage.Config> {

    override val apiVersion: Int get() = API_VERSION
    override val pluginKey: String get() = key

    internal val api = supabaseClient.authenticatedSupabaseApi(this)

    fun from(bucketId: String): BucketApi = BucketApi(bucketId, this)

    override fun resolveUrl(path: String): String {
        val base = config.customUrl ?: "${supabaseClient.supabaseHttpUrl}/storage/v$API_VERSION"
        return "$base/$path"
    }

    /**
     * Hands the raw body text to the exception, whereas storage-kt's own Storage decodes the JSON
     * error body and passes on its error and message.
     */
    override suspend fun parseErrorResponse(response: HttpResponse): RestException = restExceptionOf(response)

    /**
     * Holds no settings of its own in this stub, unlike storage-kt's Storage.Config, which adds
     * options such as transferTimeout and resumable uploads.
     */
    class Config : MainConfig()

    companion object : SupabasePluginProvider<Config, Storage> {
        const val API_VERSION = 1
        override val key: String = "storage"
        override val logger: SupabaseLogger = SupabaseClient.createLogger("Supabase-Storage")
        override fun createConfig(init: Config.() -> Unit): Config = Config().apply(init)
        override fun create(supabaseClient: SupabaseClient, config: Config): Storage = Storage(config, supabaseClient)
        override fun setup(builder: SupabaseClientBuilder, config: Config) = Unit
    }
}

/** One bucket's objects. */
class BucketApi internal constructor(val bucketId: String, private val storage: Storage) {

    /** Stores [data] at [path]; with [upsert] an existing object is replaced. Returns the object's key. */
    suspend fun upload(path: String, data: ByteArray, upsert: Boolean = false): String {
        storage.api.request("object/$bucketId/$path") {
            method = HttpMethod.Post
            header("x-upsert", upsert.toString())
            setBody(ByteArrayContent(data, ContentType.defaultForFilePath(path)))
        }
        return "$bucketId/$path"
    }

    /** The URL that serves the object of a public bucket. */
    fun publicUrl(path: String): String = storage.resolveUrl("object/public/$bucketId/$path")

    suspend fun delete(vararg paths: String) {
        val body = buildJsonObject { put("prefixes", JsonArray(paths.map { JsonPrimitive(it) })) }
        storage.api.request("object/$bucketId") {
            method = HttpMethod.Delete
            setBody(TextContent(body.toString(), ContentType.Application.Json))
        }
    }
}

val SupabaseClient.storage: Storage
    get() = pluginManager.getPlugin(Storage)
