// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// Realtime (/realtime/v1/websocket), the Phoenix channel protocol as supabase-kt 2.6.1 speaks it
// (vsn 1.0.0, JSON objects {topic, event, payload, ref}; the 2.0.0 array form is answered in kind):
// phx_join with config.postgres_changes, heartbeats on topic "phoenix", access_token updates,
// phx_leave, and a postgres_changes message to every joined channel whose filter matches a row
// change and whose user may see the row (the owner column, as row-level security).
package standin

import io.ktor.server.routing.Route
import io.ktor.server.websocket.DefaultWebSocketServerSession
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.CloseReason
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readText
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicLong

object Realtime {
    class Change(val id: Long, val config: JsonObject) {
        val event = config.str("event") ?: "*"
        val schema = config.str("schema") ?: "public"
        val table = config.str("table")
        val filter = config.str("filter")
    }

    class Sub(val topic: String, val joinRef: String?, @Volatile var token: String?, val changes: List<Change>)

    class Conn {
        val out = Channel<String>(Channel.UNLIMITED)
        val subs = ConcurrentHashMap<String, Sub>()
        @Volatile var arrays = false

        fun send(topic: String, event: String, payload: JsonObject, ref: String?, joinRef: String? = null) {
            val text = if (arrays) JsonArray(listOf(joinRef.toJson(), ref.toJson(), topic.toJson(), event.toJson(), payload)).toString()
            else obj("topic" to topic, "event" to event, "payload" to payload, "ref" to ref).toString()
            out.trySend(text)
        }

        fun reply(topic: String, ref: String?, response: JsonObject = obj(), status: String = "ok", joinRef: String? = null) =
            send(topic, "phx_reply", obj("status" to status, "response" to response), ref, joinRef)
    }

    private val conns = CopyOnWriteArrayList<Conn>()
    private val ids = AtomicLong(41_000_000)

    private class Msg(val joinRef: String?, val ref: String?, val topic: String, val event: String, val payload: JsonObject)

    private fun decode(conn: Conn, text: String): Msg? {
        val el = runCatching { json.parseToJsonElement(text) }.getOrNull() ?: return null
        return when (el) {
            is JsonArray -> {
                conn.arrays = true
                Msg(el.getOrNull(0).text(), el.getOrNull(1).text(), el.getOrNull(2).text() ?: return null,
                    el.getOrNull(3).text() ?: return null, el.getOrNull(4) as? JsonObject ?: JsonObject(emptyMap()))
            }
            is JsonObject -> Msg(el.str("join_ref"), el.str("ref"), el.str("topic") ?: return null, el.str("event") ?: return null,
                el.obj("payload") ?: JsonObject(emptyMap()))
            else -> null
        }
    }

    private fun onMessage(conn: Conn, text: String) {
        val m = decode(conn, text) ?: return
        val topic = m.topic; val ref = m.ref; val joinRef = m.joinRef; val body = m.payload
        // Events other than the ones below, such as broadcast and presence, only get an ok reply
        // and reach no one else, whereas Supabase Realtime passes a broadcast on to the channel's
        // other subscribers.
        when (m.event) {
            "heartbeat" -> conn.reply("phoenix", ref)
            "phx_join" -> {
                val token = body.str("access_token")
                if (token != null && !Auth.isKey(token) && Auth.userFromToken(token) == null) {
                    conn.reply(topic, ref, obj("reason" to "Invalid JWT: the token is expired or its session has ended"), "error", joinRef)
                    return
                }
                val configs = body.obj("config")?.arr("postgres_changes").orEmpty().mapNotNull { it as? JsonObject }
                val changes = configs.map { Change(ids.incrementAndGet(), it) }
                conn.subs[topic] = Sub(topic, joinRef ?: ref, token, changes)
                conn.reply(topic, ref, obj("postgres_changes" to changes.map { it.config.with("id" to it.id) }), joinRef = joinRef)
                if (changes.isNotEmpty()) conn.send(topic, "system", obj("channel" to topic.removePrefix("realtime:"),
                    "extension" to "postgres_changes", "message" to "Subscribed to PostgreSQL", "status" to "ok"), null, joinRef)
            }
            "access_token" -> {
                conn.subs[topic]?.token = body.str("access_token")
                conn.reply(topic, ref, joinRef = joinRef)
            }
            "phx_leave" -> {
                conn.subs.remove(topic)
                conn.reply(topic, ref, joinRef = joinRef)
                conn.send(topic, "phx_close", obj(), ref, joinRef)
            }
            else -> conn.reply(topic, ref, joinRef = joinRef)
        }
    }

    private fun filterMatches(filter: String?, row: JsonObject): Boolean {
        if (filter.isNullOrBlank()) return true
        val col = filter.substringBefore('=')
        val rest = filter.substringAfter('=', "")
        return runCatching { Rest.matches(rest.substringBefore('.'), row[col], rest.substringAfter('.')) }.getOrDefault(false)
    }

    /** Tells every matching subscription about an INSERT, UPDATE or DELETE of a row. */
    fun publish(table: Table, type: String, record: JsonObject?, old: JsonObject?) {
        // A DELETE here carries the whole old row and is run through the subscription filter and
        // the owner check like any other change, whereas Supabase Realtime does not apply filters
        // to DELETE events.
        val row = record ?: old ?: return
        if (conns.isEmpty()) return
        val data = obj(
            "schema" to "public", "table" to table.name, "commit_timestamp" to Clock.nowIso(), "type" to type,
            "columns" to table.columns.map { (n, t) -> obj("name" to n, "type" to t) }, "errors" to null,
        ).let { d ->
            var x = d
            if (record != null) x = x.with("record" to record)
            if (old != null) x = x.with("old_record" to old)
            x
        }
        for (conn in conns) for (sub in conn.subs.values) {
            val hits = sub.changes.filter {
                (it.event == "*" || it.event.equals(type, true)) && it.schema == "public" &&
                    (it.table == null || it.table == "*" || it.table == table.name) && filterMatches(it.filter, row)
            }
            if (hits.isEmpty()) continue
            val caller: Caller = when (val t = sub.token) {
                null, Settings.anonKey -> Caller.Anon
                Settings.serviceKey -> Caller.Service
                else -> Auth.userFromToken(t) ?: continue // an ended session hears nothing
            }
            if (!Rest.visible(table, caller, row)) continue
            conn.send(sub.topic, "postgres_changes", obj("ids" to hits.map { it.id }, "data" to data), null, sub.joinRef)
        }
    }

    fun routes(root: Route) = root.webSocket("/realtime/v1/websocket") { session(this) }

    private suspend fun session(ws: DefaultWebSocketServerSession) {
        val key = ws.call.request.queryParameters["apikey"]
        if (!Auth.isKey(key)) {
            ws.close(CloseReason(CloseReason.Codes.VIOLATED_POLICY, "No API key found in request"))
            return
        }
        val conn = Conn()
        conns += conn
        val writer = ws.launch { for (text in conn.out) ws.outgoing.send(Frame.Text(text)) }
        try {
            for (frame in ws.incoming) if (frame is Frame.Text) synchronized(Db.lock) { onMessage(conn, frame.readText()) }
        } finally {
            conns -= conn
            conn.out.close()
            writer.cancel()
        }
    }
}

private fun JsonArray?.orEmpty(): List<JsonElement> = this ?: emptyList()
