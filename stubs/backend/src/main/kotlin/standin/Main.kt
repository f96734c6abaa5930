// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Entry point: one Ktor (Netty) server on 127.0.0.1 with an HTTP port for the Supabase APIs and
// the test endpoints (/standin/*), and an HTTPS port that serves only the update APK.
package standin

import io.ktor.http.ContentType
import io.ktor.http.HttpMethod
import io.ktor.http.HttpStatusCode
import io.ktor.http.content.OutgoingContent
import io.ktor.server.application.Application
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.ApplicationCallPipeline
import io.ktor.server.application.call
import io.ktor.server.application.install
import io.ktor.server.engine.applicationEngineEnvironment
import io.ktor.server.engine.connector
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.request.httpMethod
import io.ktor.server.request.receiveText
import io.ktor.server.request.uri
import io.ktor.server.response.header
import io.ktor.server.response.respond
import io.ktor.server.response.respondBytes
import io.ktor.server.response.respondFile
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.head
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.security.KeyStore

// ---- small call helpers used by every API ---------------------------------------------------

suspend fun ApplicationCall.sendJson(body: JsonElement, status: Int = 200) =
    respondText(body.toString(), ContentType.Application.Json, HttpStatusCode.fromValue(status))

suspend fun ApplicationCall.respondEmpty(status: Int) = respond(HttpStatusCode.fromValue(status), "")

/** The request body as JSON (the app's function calls may not say Content-Type: application/json). */
suspend fun ApplicationCall.bodyJson(): JsonElement? =
    receiveText().takeIf { it.isNotBlank() }?.let {
        // A body that does not parse gets this {code, msg, message} error here even on /rest/v1,
        // where PostgREST answers malformed JSON with its own PGRST102 error object instead.
        runCatching { json.parseToJsonElement(it) }.getOrElse { throw HttpError(400, obj("code" to 400, "msg" to "Could not parse request body as JSON", "message" to "Could not parse request body as JSON")) }
    }

suspend fun ApplicationCall.bodyObject(): JsonObject = when (val b = bodyJson()) {
    null -> JsonObject(emptyMap())
    is JsonObject -> b
    else -> throw HttpError(400, obj("code" to 400, "msg" to "Request body must be a JSON object", "message" to "Request body must be a JSON object"))
}

/** Runs a handler: a returned JSON value is sent as 200, a status code as an empty reply; HttpError becomes its body. */
suspend fun ApplicationCall.api(check: (ApplicationCall) -> Unit = {}, block: suspend () -> Any?) {
    try {
        check(this)
        when (val r = block()) {
            is JsonElement -> sendJson(r)
            is HttpStatusCode -> respond(r, "")
            else -> Unit
        }
    } catch (e: HttpError) {
        sendJson(e.body, e.status)
    }
}

// ---- test endpoints ---------------------------------------------------------------------------

private fun Route.standinRoutes() = route("/standin") {
    get("/health") { call.sendJson(obj("ok" to true, "port" to Env.port, "tlsPort" to Env.tlsPort)) }

    post("/reset") {
        Db.load()
        call.sendJson(obj("success" to true, "seed" to Env.seedFile.path))
    }

    get("/outbox") {
        val email = call.request.queryParameters["email"]?.trim()?.lowercase()
        val mails = synchronized(Db.lock) { Auth.outbox.filter { email == null || it.email == email }.toList() }
        call.sendJson(JsonArray(mails.map { obj("email" to it.email, "type" to it.type, "code" to it.code, "sentAt" to it.sentAt) }))
    }

    post("/payments/settle") {
        call.api {
            val body = call.bodyObject()
            val status = body.str("status")?.lowercase()
            if (status != "paid" && status != "failed") throw HttpError(400, obj("success" to false, "error" to "status must be \"paid\" or \"failed\""))
            synchronized(Db.lock) {
                val b = Bookings.find(body.str("bookingId")) ?: throw HttpError(404, obj("success" to false, "error" to "Booking not found"))
                when {
                    b.paid -> throw HttpError(409, obj("success" to false, "error" to "This booking is already paid"))
                    b.paymentStatus != "PENDING" -> throw HttpError(409, obj("success" to false,
                        "error" to "No payment prompt is outstanding for this booking (call lenco-pay first)"))
                }
                Bookings.settle(b, status == "paid", body.str("reason"))
                obj("success" to true, "bookingId" to b.bookingId, "bookingStatus" to b.status, "paymentStatus" to b.paymentStatus,
                    "paidAt" to b.paidAt, "failureReason" to b.failureReason, "ticketRef" to b.ticketRef)
            }
        }
    }

    get("/img/{name}") {
        call.respondBytes(Docs.png(call.parameters["name"]!!.removeSuffix(".png")), ContentType.Image.PNG)
    }

    get("/docs/{id}/{file}") {
        val kind = call.parameters["file"]!!.removeSuffix(".pdf")
        val booking = synchronized(Db.lock) { Bookings.find(call.parameters["id"])?.takeIf { Functions.issued(it) }?.copy() }
        if (booking == null || kind !in setOf("ticket", "receipt")) {
            call.sendJson(obj("error" to "Document not found"), 404)
        } else {
            call.response.header("Content-Disposition", "inline; filename=\"$kind-${booking.bookingId}.pdf\"")
            call.respondBytes(Docs.pdf(booking, kind), ContentType.Application.Pdf)
        }
    }
}

// ---- the HTTPS side: the update APK -------------------------------------------------------------

private val APK_TYPE = ContentType("application", "vnd.android.package-archive")

private fun Route.apkRoutes() {
    suspend fun ApplicationCall.apk() {
        val f = Env.apkFile
        if (!f.isFile) return sendJson(obj("error" to "No APK at ${f.path} (build the app, or set STANDIN_APK)"), 404)
        response.header("Content-Disposition", "attachment; filename=\"${parameters["name"]}\"")
        if (request.httpMethod == HttpMethod.Head) {
            respond(object : OutgoingContent.NoContent() {
                override val contentLength = f.length()
                override val contentType = APK_TYPE
            })
        } else respondFile(f) // sends Content-Length
    }
    get("/apk/{name}") { call.apk() }
    head("/apk/{name}") { call.apk() }
}

fun Application.module() {
    install(WebSockets)
    intercept(ApplicationCallPipeline.Monitoring) {
        val t0 = System.nanoTime()
        try {
            val tls = call.request.local.localPort == Env.tlsPort
            val apk = call.request.uri.startsWith("/apk/")
            if (tls != apk) { call.sendJson(obj("error" to "Not found", "path" to call.request.uri), 404); finish(); return@intercept }
            proceed()
        } finally {
            val status = call.response.status()?.value ?: if (call.request.headers["Upgrade"] != null) 101 else 0
            println("${call.request.httpMethod.value} ${call.request.uri.substringBefore("?apikey")} -> $status (${(System.nanoTime() - t0) / 1_000_000} ms)")
        }
    }
    routing {
        Auth.routes(this)
        Rest.routes(this)
        Storage.routes(this)
        Functions.routes(this)
        Realtime.routes(this)
        standinRoutes()
        apkRoutes()
        route("{path...}") {
            handle { call.sendJson(obj("error" to "Not found", "path" to call.request.uri), 404) }
        }
    }
}

fun main() {
    System.setProperty("java.awt.headless", "true")
    System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "warn")
    Db.load()
    val env = applicationEngineEnvironment {
        connector { host = Env.HOST; port = Env.port }
        val ksFile = Env.keyStore
        if (ksFile != null && ksFile.isFile) {
            val pw = Env.keyStorePassword.toCharArray()
            val ks = KeyStore.getInstance("PKCS12").apply { ksFile.inputStream().use { load(it, pw) } }
            sslConnector(ks, ks.aliases().nextElement(), { pw }, { pw }) {
                host = Env.HOST; port = Env.tlsPort; keyStorePath = ksFile
            }
        } else println("[standin] no keystore (STANDIN_KEYSTORE): the HTTPS port ${Env.tlsPort} is off")
        module { module() }
    }
    println("[standin] EasyTicket backend stand-in on ${Env.baseUrl} (TLS ${Env.tlsBaseUrl}), seed ${Env.seedFile}")
    embeddedServer(Netty, env).start(wait = true)
}
