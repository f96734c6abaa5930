// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// The PostgREST subset (/rest/v1) the app uses: select with columns and foreign-key embeds,
// filters (eq, neq, gt, gte, lt, lte, like, ilike, in, is, not.*), order, limit/offset/Range,
// insert, upsert (merge/ignore duplicates, on_conflict), update, delete, Prefer return=... and
// count=exact, and the RPCs available_cars, register_device and set_notification_pref.
// Row-level security: rows of a table with an owner column are seen and changed by their owner only;
// the service key sees everything.
package standin

import io.ktor.http.HttpMethod
import io.ktor.server.application.ApplicationCall
import io.ktor.server.application.call
import io.ktor.server.request.header
import io.ktor.server.response.header
import io.ktor.server.routing.Route
import io.ktor.server.routing.delete
import io.ktor.server.routing.get
import io.ktor.server.routing.head
import io.ktor.server.routing.patch
import io.ktor.server.routing.post
import io.ktor.server.routing.route
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

object Rest {
    /**
     * Parameters named here are never read as column filters, and only select, order, limit,
     * offset and on_conflict are read elsewhere; or and and are dropped without error, unlike
     * PostgREST, which applies them as logical filters, and columns does not limit which keys an
     * insert takes.
     */
    private val RESERVED = setOf("select", "order", "limit", "offset", "columns", "on_conflict", "or", "and")

    fun error(status: Int, code: String, message: String, details: String? = null, hint: String? = null) =
        HttpError(status, obj("code" to code, "details" to details, "hint" to hint, "message" to message))

    private fun caller(call: ApplicationCall): Caller =
        Auth.caller(call) ?: throw error(401, "PGRST301", "JWT expired or invalid", "The session behind this token has ended or the token is not valid")

    private fun table(name: String): Table =
        Db.table(name) ?: throw error(404, "42P01", "relation \"public.$name\" does not exist")

    private fun rls(table: Table, caller: Caller): HttpError = if (caller is Caller.User)
        error(403, "42501", "new row violates row-level security policy for table \"${table.name}\"")
    else error(401, "42501", "new row violates row-level security policy for table \"${table.name}\"")

    /** Row-level security for reading: owned rows only for their owner; the service key sees all. */
    fun visible(table: Table, caller: Caller, row: JsonObject): Boolean = when {
        caller is Caller.Service || table.owner == null -> true
        else -> caller.userId != null && row[table.owner].text() == caller.userId
    }

    /** Row-level security for writing: users write only rows they own; public tables only with the service key. */
    private fun writable(table: Table, caller: Caller, row: JsonObject): Boolean = when {
        caller is Caller.Service -> true
        table.owner == null -> false
        else -> caller.userId != null && row[table.owner].text() == caller.userId
    }

    // ---- filters --------------------------------------------------------------------------

    private class Filter(val column: String, val op: String, val value: String, val negate: Boolean)

    private fun filters(call: ApplicationCall, table: Table): List<Filter> {
        val out = mutableListOf<Filter>()
        for ((name, values) in call.request.queryParameters.entries()) {
            if (name in RESERVED || name == "apikey") continue
            // A filter on an embedded resource, such as bus_routes.company_id, fails here as an
            // unknown column, while PostgREST applies it to the embedded rows.
            if (name !in table.columns) throw error(400, "42703", "column ${table.name}.$name does not exist")
            for (raw in values) {
                var rest = raw
                val negate = rest.startsWith("not.").also { if (it) rest = rest.removePrefix("not.") }
                val op = rest.substringBefore('.', "")
                if (op.isEmpty() || !rest.contains('.')) throw error(400, "PGRST100", "failed to parse filter ($raw)")
                out += Filter(name, op, rest.substringAfter('.'), negate)
            }
        }
        return out
    }

    /** Compares a cell with a filter literal: numerically, then as timestamps, then as text. */
    fun compare(cell: JsonElement?, literal: String): Int? {
        val c = cell.text() ?: return null
        val a = c.toDoubleOrNull(); val b = literal.toDoubleOrNull()
        if (a != null && b != null) return a.compareTo(b)
        if (c.length >= 10 && literal.length >= 10 && c[4] == '-' && literal.getOrNull(4) == '-') {
            val x = Clock.parse(c); val y = Clock.parse(literal)
            if (x != null && y != null) return x.compareTo(y)
        }
        return c.compareTo(literal)
    }

    private fun likeRegex(pattern: String, ci: Boolean): Regex {
        val p = pattern.replace('*', '%')
        val rx = buildString { p.forEach { ch -> append(when (ch) { '%' -> ".*"; '_' -> "."; else -> Regex.escape(ch.toString()) }) } }
        return if (ci) Regex(rx, RegexOption.IGNORE_CASE) else Regex(rx)
    }

    fun listLiteral(v: String): List<String> {
        val inner = v.trim().removePrefix("(").removeSuffix(")")
        val items = mutableListOf<String>(); val cur = StringBuilder(); var quoted = false
        for (ch in inner) when {
            ch == '"' -> quoted = !quoted
            ch == ',' && !quoted -> { items += cur.toString(); cur.clear() }
            else -> cur.append(ch)
        }
        if (inner.isNotEmpty()) items += cur.toString()
        return items.map { it.trim() }
    }

    fun matches(op: String, cell: JsonElement?, value: String): Boolean = when (op) {
        "eq" -> compare(cell, value) == 0 || (cell is JsonPrimitive && cell.content == value)
        "neq" -> cell.text() != null && compare(cell, value) != 0
        "gt" -> (compare(cell, value) ?: 0) > 0 && cell.text() != null
        "gte" -> cell.text() != null && (compare(cell, value) ?: -1) >= 0
        "lt" -> cell.text() != null && (compare(cell, value) ?: 1) < 0
        "lte" -> cell.text() != null && (compare(cell, value) ?: 1) <= 0
        "like" -> cell.text()?.let { likeRegex(value, false).matches(it) } ?: false
        "ilike" -> cell.text()?.let { likeRegex(value, true).matches(it) } ?: false
        "in" -> cell.text() != null && listLiteral(value).any { compare(cell, it) == 0 }
        "is" -> when (value.lowercase()) {
            "null" -> cell == null || cell is JsonNull
            "true" -> cell.text() == "true"
            "false" -> cell.text() == "false"
            else -> throw error(400, "PGRST100", "failed to parse filter (is.$value)")
        }
        "cs" -> (cell as? JsonArray)?.map { it.text() }?.containsAll(listLiteral(value.replace('{', '(').replace('}', ')'))) ?: false
        else -> throw error(400, "PGRST100", "unsupported filter operator $op")
    }

    private fun List<Filter>.accept(row: JsonObject) = all { f ->
        val m = matches(f.op, row[f.column], f.value)
        if (f.negate) !m && row[f.column].text() != null else m
    }

    // ---- select and embeds -----------------------------------------------------------------

    sealed class Item {
        object Star : Item()
        data class Col(val name: String, val alias: String) : Item()
        data class Embed(val name: String, val hint: String?, val alias: String, val items: List<Item>) : Item()
    }

    private fun splitTop(s: String): List<String> {
        val out = mutableListOf<String>(); var depth = 0; val cur = StringBuilder()
        for (ch in s) {
            when (ch) { '(' -> depth++; ')' -> depth-- }
            if (ch == ',' && depth == 0) { out += cur.toString(); cur.clear() } else cur.append(ch)
        }
        if (cur.isNotEmpty()) out += cur.toString()
        return out.map { it.trim() }.filter { it.isNotEmpty() }
    }

    fun parseSelect(s: String?): List<Item> = splitTop(s?.replace(Regex("\\s"), "") ?: "*").map { tok ->
        val paren = tok.indexOf('(')
        if (paren >= 0) {
            var head = tok.substring(0, paren)
            val alias = if (':' in head) head.substringBefore(':').also { head = head.substringAfter(':') } else null
            val name = head.substringBefore('!')
            // Of the hints, only the first that is not inner or left is kept, so !inner changes
            // nothing here: parent rows with no matching embedded row stay in the result with null
            // or an empty array, while PostgREST leaves them out.
            val hint = head.substringAfter('!', "").split('!').firstOrNull { it.isNotEmpty() && it != "inner" && it != "left" }
            Item.Embed(name, hint, alias ?: name, parseSelect(tok.substring(paren + 1, tok.lastIndexOf(')'))))
        } else if (tok == "*") Item.Star
        else {
            val alias = if (':' in tok && !tok.contains("::")) tok.substringBefore(':') else null
            // A ::type cast is dropped and the stored value comes back as is, where PostgREST
            // would cast it; arrow paths such as data->key are not split off, so they fail as
            // unknown columns, while PostgREST reads into the JSON.
            val name = tok.substringAfter(':').substringBefore("::")
            Item.Col(name, alias ?: name)
        }
    }

    private fun project(table: Table, row: JsonObject, items: List<Item>, caller: Caller): JsonObject {
        val out = LinkedHashMap<String, JsonElement>()
        for (item in items) when (item) {
            Item.Star -> table.columns.keys.forEach { out[it] = row[it] ?: JsonNull }
            is Item.Col -> {
                if (item.name !in table.columns) throw error(400, "42703", "column ${table.name}.${item.name} does not exist")
                out[item.alias] = row[item.name] ?: JsonNull
            }
            is Item.Embed -> out[item.alias] = embed(table, row, item, caller)
        }
        return JsonObject(out)
    }

    private fun embed(table: Table, row: JsonObject, e: Item.Embed, caller: Caller): JsonElement {
        val target = Db.table(e.name) ?: throw error(400, "PGRST200",
            "Could not find a relationship between '${table.name}' and '${e.name}' in the schema cache")
        // When several foreign keys link the two tables and no hint picks one, the first matching
        // key in Db.foreignKeys wins here, where PostgREST refuses the ambiguous embed with a
        // PGRST201 error.
        fun hinted(fk: ForeignKey) = e.hint == null || e.hint == fk.name || e.hint == fk.column
        // Many-to-one: this table holds the key (bus_routes.company_id -> bus_companies).
        Db.foreignKeys.firstOrNull { it.table == table.name && it.references == target.name && hinted(it) }?.let { fk ->
            val hit = target.rows.firstOrNull { it[target.primaryKey].text() == row[fk.column].text() && visible(target, caller, it) }
            return hit?.let { project(target, it, e.items, caller) } ?: JsonNull
        }
        // One-to-many: the other table holds the key (bus_companies -> bus_routes).
        Db.foreignKeys.firstOrNull { it.table == target.name && it.references == table.name && hinted(it) }?.let { fk ->
            return JsonArray(target.rows.filter { it[fk.column].text() == row[table.primaryKey].text() && visible(target, caller, it) }
                .map { project(target, it, e.items, caller) })
        }
        throw error(400, "PGRST200", "Could not find a relationship between '${table.name}' and '${e.name}' in the schema cache",
            hint = "Perhaps you meant another table or the foreign key name.")
    }

    // ---- order / range ---------------------------------------------------------------------

    private fun order(rows: List<JsonObject>, spec: String?, table: Table): List<JsonObject> {
        if (spec.isNullOrBlank()) return rows
        var cmp: Comparator<JsonObject>? = null
        for (term in spec.split(',').filter { it.isNotBlank() }) {
            val parts = term.split('.')
            val col = parts[0]
            if (col !in table.columns) throw error(400, "42703", "column ${table.name}.$col does not exist")
            val desc = "desc" in parts
            val nullsFirst = if ("nullsfirst" in parts) true else if ("nullslast" in parts) false else desc
            val c = Comparator<JsonObject> { a, b ->
                val x = a[col].text(); val y = b[col].text()
                when {
                    x == null && y == null -> 0
                    x == null -> if (nullsFirst) -1 else 1
                    y == null -> if (nullsFirst) 1 else -1
                    else -> (compare(a[col], y) ?: 0).let { if (desc) -it else it }
                }
            }
            cmp = cmp?.thenComparing(c) ?: c
        }
        return rows.sortedWith(cmp!!)
    }

    private fun prefer(call: ApplicationCall): Set<String> =
        call.request.headers.getAll("Prefer").orEmpty().flatMap { it.split(',') }.map { it.trim() }.toSet()

    private suspend fun reply(call: ApplicationCall, table: Table, rows: List<JsonObject>, caller: Caller, status: Int, total: Int? = null, offset: Int = 0) {
        val items = parseSelect(call.request.queryParameters["select"])
        val body = synchronized(Db.lock) { JsonArray(rows.map { project(table, it, items, caller) }) }
        val range = if (rows.isEmpty()) "*" else "$offset-${offset + rows.size - 1}"
        call.response.header("Content-Range", "$range/${total ?: "*"}")
        if (call.request.header("Accept")?.contains("vnd.pgrst.object") == true) {
            if (body.size != 1) throw error(406, "PGRST116", "JSON object requested, multiple (or no) rows returned",
                "The result contains ${body.size} rows")
            call.sendJson(body[0], status)
        } else call.sendJson(body, status)
    }

    // ---- handlers --------------------------------------------------------------------------

    private suspend fun select(call: ApplicationCall) {
        val caller = caller(call)
        val table = table(call.parameters["table"]!!)
        val q = call.request.queryParameters
        val (page, total, offset) = synchronized(Db.lock) {
            val fs = filters(call, table)
            val all = order(table.rows.filter { visible(table, caller, it) && fs.accept(it) }, q["order"], table)
            var offset = q["offset"]?.toIntOrNull() ?: 0
            var limit = q["limit"]?.toIntOrNull()
            call.request.header("Range")?.let { r ->
                val (from, to) = r.split('-').map { it.trim().toIntOrNull() }.let { it.getOrNull(0) to it.getOrNull(1) }
                if (from != null) { offset = from; if (to != null) limit = to - from + 1 }
            }
            Triple(all.drop(offset).let { if (limit != null) it.take(limit) else it }, all.size, offset)
        }
        // Any count= preference gives the exact total of matching rows, so count=planned and
        // count=estimated also get an exact count here instead of PostgREST's estimate.
        val counted = prefer(call).any { it.startsWith("count=") }
        if (call.request.local.method == HttpMethod.Head) {
            call.response.header("Content-Range", "*/${if (counted) total else "*"}")
            call.respondEmpty(200)
            return
        }
        reply(call, table, page, caller, 200, if (counted) total else null, offset)
    }

    private fun checkColumns(table: Table, row: JsonObject) {
        row.keys.firstOrNull { it !in table.columns }?.let {
            throw error(400, "PGRST204", "Could not find the '$it' column of '${table.name}' in the schema cache")
        }
    }

    private suspend fun insert(call: ApplicationCall) {
        val caller = caller(call)
        val table = table(call.parameters["table"]!!)
        val body = call.bodyJson()
        val input = when (body) {
            is JsonArray -> body.map { it as? JsonObject ?: throw error(400, "PGRST102", "All object keys must match") }
            is JsonObject -> listOf(body)
            else -> throw error(400, "PGRST102", "Empty or invalid json")
        }
        val prefer = prefer(call)
        val merge = "resolution=merge-duplicates" in prefer
        val ignore = "resolution=ignore-duplicates" in prefer
        val conflict = call.request.queryParameters["on_conflict"]?.split(',')?.map { it.trim() } ?: listOf(table.primaryKey)
        val out = synchronized(Db.lock) {
            input.mapNotNull { raw ->
                checkColumns(table, raw)
                // Owned tables: a row without its owner column belongs to the caller (auth.uid() default).
                val row = if (table.owner != null && !raw.containsKey(table.owner) && caller.userId != null)
                    raw.with(table.owner to caller.userId) else raw
                val existing = if (conflict.all { row.containsKey(it) })
                    table.rows.firstOrNull { r -> conflict.all { c -> r[c].text() == row[c].text() } } else null
                when {
                    existing == null -> {
                        if (!writable(table, caller, table.complete(row))) throw rls(table, caller)
                        Db.insert(table, row)
                    }
                    merge -> {
                        if (!writable(table, caller, existing) || !writable(table, caller, existing.with(row))) throw rls(table, caller)
                        Db.update(table, existing, row)
                    }
                    ignore -> null
                    else -> throw error(409, "23505", "duplicate key value violates unique constraint \"${table.name}_pkey\"",
                        "Key (${conflict.joinToString()})=(${conflict.joinToString { row[it].text() ?: "" }}) already exists.")
                }
            }
        }
        if ("return=representation" in prefer) reply(call, table, out, caller, 201) else call.respondEmpty(201)
    }

    private suspend fun updateOrDelete(call: ApplicationCall, delete: Boolean) {
        val caller = caller(call)
        val table = table(call.parameters["table"]!!)
        val changes = if (delete) null else (call.bodyJson() as? JsonObject ?: throw error(400, "PGRST102", "Empty or invalid json"))
        changes?.let { checkColumns(table, it) }
        val out = synchronized(Db.lock) {
            val fs = filters(call, table)
            // As RLS: rows the caller may not write are simply not matched.
            table.rows.filter { visible(table, caller, it) && writable(table, caller, it) && fs.accept(it) }.map { row ->
                if (delete) { Db.delete(table, row); row } else {
                    if (!writable(table, caller, row.with(changes!!))) throw rls(table, caller)
                    Db.update(table, row, changes)
                }
            }
        }
        if ("return=representation" in prefer(call)) reply(call, table, out, caller, 200) else call.respondEmpty(204)
    }

    // ---- RPC -------------------------------------------------------------------------------

    private suspend fun rpc(call: ApplicationCall) {
        val caller = caller(call)
        val fn = call.parameters["fn"]!!
        // On GET, every query parameter except the reserved ones and apikey becomes an argument,
        // taken as its first value in text, so none of them filters the result as it could in
        // PostgREST.
        val args = if (call.request.local.method == HttpMethod.Get) obj(*call.request.queryParameters.entries()
            .filter { it.key !in RESERVED && it.key != "apikey" }.map { it.key to it.value.first() }.toTypedArray())
        else (call.bodyJson() as? JsonObject ?: JsonObject(emptyMap()))
        fun needUser(): Caller.User = caller as? Caller.User
            ?: throw error(401, "42501", "permission denied for function $fn", hint = "Sign in first: this function acts for the signed-in user")
        when (fn) {
            "available_cars" -> {
                val start = Clock.day(args.str("p_start")) ?: throw error(400, "22007", "invalid input syntax for type date: \"${args.str("p_start")}\"")
                val end = Clock.day(args.str("p_end")) ?: throw error(400, "22007", "invalid input syntax for type date: \"${args.str("p_end")}\"")
                val table = table("car_rentals")
                val rows = synchronized(Db.lock) {
                    table.rows.filter { car -> Bookings.carFree(car, start, maxOf(start, end)) == null }
                        .sortedBy { it.dbl("daily_rate") ?: 0.0 }
                }
                // Only the select parameter is applied to these rows: query filters, order, limit
                // and Range are not, although PostgREST applies them to a function's result set.
                // The rows always come back sorted by daily_rate.
                reply(call, table, rows, caller, 200)
            }
            "register_device" -> {
                val me = needUser()
                val token = args.str("p_token")?.takeIf { it.isNotBlank() } ?: throw error(400, "22023", "p_token must not be empty")
                val t = table("user_devices")
                synchronized(Db.lock) {
                    val existing = t.rows.firstOrNull { it.str("fcm_token") == token }
                    val now = Clock.nowIso()
                    if (existing == null) Db.insert(t, obj("user_id" to me.id, "fcm_token" to token, "platform" to "android", "last_seen_at" to now))
                    else Db.update(t, existing, obj("user_id" to me.id, "last_seen_at" to now))
                }
                call.respondEmpty(204)
            }
            "set_notification_pref" -> {
                val me = needUser()
                val key = args.str("p_key")
                if (key !in setOf("booking_updates", "promotions", "email_receipts")) throw error(400, "P0001", "unknown notification preference: $key")
                val enabled = args.bool("p_enabled") ?: throw error(400, "22023", "p_enabled must be true or false")
                val t = table("profiles")
                synchronized(Db.lock) {
                    val row = t.byId(me.id)
                    val prefs = (row?.obj("notification_prefs") ?: JsonObject(emptyMap())).with(key!! to enabled)
                    if (row == null) Db.insert(t, obj("id" to me.id, "notification_prefs" to prefs))
                    else Db.update(t, row, obj("notification_prefs" to prefs))
                }
                call.respondEmpty(204)
            }
            else -> throw error(404, "PGRST202", "Could not find the function public.$fn without parameters in the schema cache")
        }
    }

    fun routes(root: Route) = root.route("/rest/v1") {
        post("/rpc/{fn}") { call.api { rpc(call) } }
        get("/rpc/{fn}") { call.api { rpc(call) } }
        get("/{table}") { call.api { select(call) } }
        head("/{table}") { call.api { select(call) } }
        post("/{table}") { call.api { insert(call) } }
        patch("/{table}") { call.api { updateOrDelete(call, delete = false) } }
        delete("/{table}") { call.api { updateOrDelete(call, delete = true) } }
    }
}
