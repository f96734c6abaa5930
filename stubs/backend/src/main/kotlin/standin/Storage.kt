// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Storage (/storage/v1): upload (POST, or PUT to replace; x-upsert: true overwrites), delete by
// prefixes, and public object URLs serving the stored bytes. A user may write only under a folder
// named after their user id (the usual "<uid>/..." policy of the avatars bucket).
package standin

import io.ktor.http.ContentType
import io.ktor.http.defaultForFilePath
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.contentType
import io.ktor.server.request.header
import io.ktor.server.request.receiveChannel
import io.ktor.server.response.header
import io.ktor.server.response.respondBytes
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import io.ktor.server.routing.put
import io.ktor.server.routing.route
import io.ktor.util.toByteArray
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

object Storage {
    class Bucket(val id: String, val public: Boolean, val sizeLimit: Long, val userFolders: Boolean)
    class Obj(val id: String, val bytes: ByteArray, val contentType: String, val owner: String?, val createdAt: String, var updatedAt: String)

    private val buckets = LinkedHashMap<String, Bucket>()
    private val objects = LinkedHashMap<String, Obj>() // "bucket/path" -> object

    fun load(seed: JsonObject) {
        buckets.clear(); objects.clear()
        seed.arr("buckets")?.forEach {
            val b = it.jsonObject
            buckets[b.str("id")!!] = Bucket(b.str("id")!!, b.bool("public") ?: false, b.long("file_size_limit") ?: 50L * 1024 * 1024,
                b.bool("user_folders") ?: true)
        }
    }

    private fun error(status: Int, error: String, message: String) =
        HttpError(status, obj("statusCode" to status.toString(), "error" to error, "message" to message))

    private fun bucket(id: String) = buckets[id] ?: throw error(404, "Bucket not found", "Bucket not found")

    private fun path(call: ApplicationCall): String =
        call.parameters.getAll("path").orEmpty().joinToString("/").also { if (it.isBlank()) throw error(400, "Invalid key", "Missing object path") }

    private fun mayWrite(bucket: Bucket, caller: Caller, path: String) = when (caller) {
        is Caller.Service -> true
        is Caller.User -> !bucket.userFolders || path.substringBefore('/') == caller.id
        else -> false
    }

    private suspend fun upload(call: ApplicationCall, replace: Boolean) {
        val caller = Auth.caller(call) ?: throw error(401, "Unauthorized", "invalid signature")
        val bucket = bucket(call.parameters["bucket"]!!)
        val path = path(call)
        val upsert = replace || call.request.header("x-upsert")?.equals("true", ignoreCase = true) == true
        val bytes = call.receiveChannel().toByteArray()
        if (bytes.size > bucket.sizeLimit) throw error(413, "Payload too large", "The object exceeded the maximum allowed size")
        if (!mayWrite(bucket, caller, path)) throw error(403, "Unauthorized", "new row violates row-level security policy")
        val type = call.request.contentType().takeIf { it != ContentType.Any }?.toString()
            ?: ContentType.defaultForFilePath(path).toString()
        val key = "${bucket.id}/$path"
        val saved = synchronized(Db.lock) {
            val old = objects[key]
            if (old != null && !upsert) throw error(409, "Duplicate", "The resource already exists")
            val now = Clock.nowIso()
            Obj(old?.id ?: uuid(), bytes, type, caller.userId, old?.createdAt ?: now, now).also { objects[key] = it }
        }
        call.sendJson(obj("Key" to key, "Id" to saved.id))
    }

    private suspend fun remove(call: ApplicationCall) {
        val caller = Auth.caller(call) ?: throw error(401, "Unauthorized", "invalid signature")
        val bucket = bucket(call.parameters["bucket"]!!)
        val prefixes = (call.bodyObject().arr("prefixes") ?: JsonArray(emptyList())).mapNotNull { it.text() }
        val removed = synchronized(Db.lock) {
            prefixes.mapNotNull { p ->
                val key = "${bucket.id}/$p"
                val o = objects[key]?.takeIf { mayWrite(bucket, caller, p) } ?: return@mapNotNull null
                objects.remove(key)
                obj("name" to p, "bucket_id" to bucket.id, "id" to o.id, "owner" to o.owner, "created_at" to o.createdAt,
                    "updated_at" to o.updatedAt, "metadata" to obj("size" to o.bytes.size, "mimetype" to o.contentType))
            }
        }
        call.sendJson(JsonArray(removed))
    }

    private suspend fun download(call: ApplicationCall, public: Boolean) {
        val bucket = bucket(call.parameters["bucket"]!!)
        val path = path(call)
        if (public && !bucket.public) throw error(400, "Bucket not found", "Bucket not found")
        if (!public) {
            val caller = Auth.caller(call) ?: throw error(401, "Unauthorized", "invalid signature")
            // Reads from a private bucket follow the same user-folder rule as writes, whereas
            // Supabase Storage decides reads by the bucket's own select policies.
            if (!bucket.public && !mayWrite(bucket, caller, path)) throw error(404, "not_found", "Object not found")
        }
        val o = synchronized(Db.lock) { objects["${bucket.id}/$path"] } ?: throw error(404, "not_found", "Object not found")
        // Every object is served with no-cache, whereas Supabase Storage sends the cache-control
        // set at upload, which defaults to max-age=3600.
        call.response.header("Cache-Control", "no-cache")
        call.response.header("ETag", "\"${o.id}-${o.updatedAt}\"")
        call.respondBytes(o.bytes, ContentType.parse(o.contentType), HttpStatusCode.OK)
    }

    /**
     * Only upload, replace, delete and the public and authenticated downloads are routed here,
     * whereas Supabase Storage also has endpoints for listing, moving, copying and signed URLs.
     */
    fun routes(root: Route) = root.route("/storage/v1/object") {
        get("/public/{bucket}/{path...}") { call.api { download(call, public = true) } }
        get("/authenticated/{bucket}/{path...}") { call.api { download(call, public = false) } }
        post("/{bucket}/{path...}") { call.api { upload(call, replace = false) } }
        put("/{bucket}/{path...}") { call.api { upload(call, replace = true) } }
        delete("/{bucket}") { call.api { remove(call) } }
    }
}
