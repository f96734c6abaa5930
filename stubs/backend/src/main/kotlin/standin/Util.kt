// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Shared helpers: settings from the environment, JSON helpers, time helpers and the error type
// every handler throws.
package standin

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull
import java.io.File
import java.security.SecureRandom
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit
import java.util.Locale

/** Where and how the stand-in runs; everything can be set through the environment. */
object Env {
    private fun env(name: String): String? = System.getenv(name)?.takeIf { it.isNotBlank() }

    const val HOST = "127.0.0.1"
    val port: Int = env("STANDIN_PORT")?.toInt() ?: 54321
    val tlsPort: Int = env("STANDIN_TLS_PORT")?.toInt() ?: 54322
    val repoRoot: File = File(env("STANDIN_REPO_ROOT") ?: ".").absoluteFile.normalize()
    val seedFile: File = File(env("STANDIN_SEED") ?: File(repoRoot, "stubs/backend/seed.json").path)
    val keyStore: File? = env("STANDIN_KEYSTORE")?.let(::File)
    val keyStorePassword: String = env("STANDIN_KEYSTORE_PASSWORD") ?: "changeit"
    val apkFile: File = File(env("STANDIN_APK") ?: File(repoRoot, "target/android/update.apk").path)
    val baseUrl = "http://$HOST:$port"
    val tlsBaseUrl = "https://$HOST:$tlsPort"
}

/** A failed request: the HTTP status and the JSON body in the format of the API that failed. */
class HttpError(val status: Int, val body: JsonObject) : Exception(body.toString())

/** A booking rule said no; edge functions answer it as HTTP 200 {"success":false,"error":...}. */
class BizError(message: String) : Exception(message)

val json = Json { ignoreUnknownKeys = true; encodeDefaults = true; explicitNulls = true }

fun Any?.toJson(): JsonElement = when (this) {
    null -> JsonNull
    is JsonElement -> this
    is String -> JsonPrimitive(this)
    is Number -> JsonPrimitive(this)
    is Boolean -> JsonPrimitive(this)
    is Map<*, *> -> JsonObject(entries.associate { (k, v) -> k.toString() to v.toJson() })
    is Iterable<*> -> JsonArray(map { it.toJson() })
    is Array<*> -> JsonArray(map { it.toJson() })
    is Line -> obj("label" to label, "amount" to amount)
    else -> JsonPrimitive(toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(linkedMapOf(*pairs.map { it.first to it.second.toJson() }.toTypedArray()))

/** A copy of this object with the given keys set (added or replaced). */
fun JsonObject.with(vararg pairs: Pair<String, Any?>): JsonObject =
    JsonObject(LinkedHashMap(this).apply { pairs.forEach { (k, v) -> put(k, v.toJson()) } })

fun JsonObject.with(changes: Map<String, JsonElement>): JsonObject =
    JsonObject(LinkedHashMap(this).apply { putAll(changes) })

private fun JsonObject.prim(k: String): JsonPrimitive? = (this[k] as? JsonPrimitive)?.takeIf { it !is JsonNull }

/** Text of a primitive (numbers and booleans too); null for missing, null or non-primitive. */
fun JsonObject.str(k: String): String? = prim(k)?.content
fun JsonObject.long(k: String): Long? = prim(k)?.let { it.longOrNull ?: it.content.trim().toDoubleOrNull()?.toLong() }
fun JsonObject.int(k: String): Int? = long(k)?.toInt()
fun JsonObject.dbl(k: String): Double? = prim(k)?.let { it.doubleOrNull ?: it.content.trim().toDoubleOrNull() }
fun JsonObject.bool(k: String): Boolean? = prim(k)?.let { it.booleanOrNull ?: it.content.trim().lowercase().toBooleanStrictOrNull() }
fun JsonObject.obj(k: String): JsonObject? = this[k] as? JsonObject
fun JsonObject.arr(k: String): JsonArray? = this[k] as? JsonArray

/** The text Postgres would compare: null stays null, arrays/objects become their JSON text. */
fun JsonElement?.text(): String? = when (this) {
    null, JsonNull -> null
    is JsonPrimitive -> content
    else -> toString()
}

fun money(v: Double): String = String.format(Locale.US, "%.2f", v)

private val rng = SecureRandom()
private const val REF_ALPHABET = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789"

fun randomRef(len: Int): String = buildString { repeat(len) { append(REF_ALPHABET[rng.nextInt(REF_ALPHABET.length)]) } }
fun randomDigits(len: Int): String = buildString { repeat(len) { append(rng.nextInt(10)) } }
fun randomToken(bytes: Int = 24): String =
    java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(ByteArray(bytes).also(rng::nextBytes))
fun uuid(): String = java.util.UUID.randomUUID().toString()

/** The stand-in's clock: UTC timestamps like Postgres' timestamptz JSON, and Lusaka's local day. */
object Clock {
    val LUSAKA: ZoneOffset = ZoneOffset.ofHours(2)
    fun nowMs(): Long = System.currentTimeMillis()
    // Timestamps have millisecond precision and end in Z, whereas Postgres keeps microseconds and
    // writes a UTC timestamptz in JSON with a +00:00 offset.
    fun nowIso(): String = Instant.now().truncatedTo(ChronoUnit.MILLIS).toString()
    fun iso(ms: Long): String = Instant.ofEpochMilli(ms).toString()
    fun today(): LocalDate = LocalDate.now(LUSAKA)

    /** Reads an ISO date-time (with or without offset; without = Lusaka time) or a plain date. */
    fun parse(s: String?): Instant? {
        val t = s?.trim()?.replace(' ', 'T')?.takeIf { it.isNotEmpty() } ?: return null
        return runCatching { OffsetDateTime.parse(t).toInstant() }.getOrNull()
            ?: runCatching { Instant.parse(t) }.getOrNull()
            ?: runCatching { LocalDateTime.parse(t).toInstant(LUSAKA) }.getOrNull()
            ?: runCatching { LocalDate.parse(t.take(10)).atStartOfDay().toInstant(LUSAKA) }.getOrNull()
    }

    /** The Lusaka calendar day of an ISO date or date-time. */
    fun day(s: String?): LocalDate? {
        val t = s?.trim() ?: return null
        if (t.length == 10) return runCatching { LocalDate.parse(t) }.getOrNull()
        return parse(t)?.atOffset(LUSAKA)?.toLocalDate()
    }
}
