// Stand-in for the EasyTicket app's Supabase backend, for local runs and tests.
// The in-memory database: the tables of seed.json with their columns, defaults, row owners and
// foreign keys. Every change goes through insert/update/delete so realtime hears about it.
package standin

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject

class Table(
    val name: String,
    /** Column name -> Postgres type name, in column order. */
    val columns: LinkedHashMap<String, String>,
    val defaults: JsonObject,
    /** The column holding the owning user's id (row-level security), or null for public tables. */
    val owner: String?,
    val rows: MutableList<JsonObject> = mutableListOf(),
) {
    val primaryKey = "id"

    /** A full row: every column present, defaults and generated values filled in. */
    fun complete(row: JsonObject): JsonObject {
        val out = LinkedHashMap<String, JsonElement>()
        // Keys in the row that are not columns are dropped without a word, and values are never
        // checked against the column type, whereas Postgres rejects both.
        for ((col, type) in columns) {
            out[col] = when {
                row.containsKey(col) -> row.getValue(col)
                defaults.containsKey(col) -> defaults.getValue(col)
                col == primaryKey && type == "uuid" -> JsonPrimitive(uuid())
                // An int id is one more than the highest id still present, so a deleted top id is
                // handed out again; a Postgres serial or identity sequence never reuses a value.
                col == primaryKey && type.startsWith("int") -> JsonPrimitive(nextId())
                type == "timestamptz" && col in setOf("created_at", "updated_at") -> JsonPrimitive(Clock.nowIso())
                else -> JsonNull
            }
        }
        return JsonObject(out)
    }

    private fun nextId(): Long = (rows.mapNotNull { it[primaryKey].text()?.toLongOrNull() }.maxOrNull() ?: 0L) + 1

    fun byId(id: String?): JsonObject? = id?.let { rows.firstOrNull { r -> r[primaryKey].text() == id } }
}

/** A many-to-one link, e.g. bus_routes.company_id -> bus_companies.id named bus_routes_company_id_fkey. */
data class ForeignKey(val name: String, val table: String, val column: String, val references: String)

object Db {
    /** One lock for all in-memory state (tables, users, bookings, objects): requests are tiny. */
    val lock = Any()
    val tables = LinkedHashMap<String, Table>()
    val foreignKeys = mutableListOf<ForeignKey>()
    var seed: JsonObject = JsonObject(emptyMap())
        private set

    fun table(name: String): Table? = tables[name]

    /** (Re)loads every piece of state from seed.json. "{base}" and "{tls}" in strings become the stand-in's URLs. */
    fun load() = synchronized(lock) {
        val text = Env.seedFile.readText()
            .replace("{base}", Env.baseUrl)
            .replace("{tls}", Env.tlsBaseUrl)
        seed = json.parseToJsonElement(text).jsonObject
        Settings.load(seed.obj("settings") ?: JsonObject(emptyMap()))
        tables.clear()
        foreignKeys.clear()
        val schema = seed.obj("schema") ?: error("seed.json has no schema")
        for ((name, def) in schema) {
            def as JsonObject
            val cols = LinkedHashMap<String, String>()
            def.obj("columns")!!.forEach { (c, t) -> cols[c] = t.text()!! }
            val table = Table(name, cols, def.obj("defaults") ?: JsonObject(emptyMap()), def.str("owner"))
            def.arr("foreign_keys")?.forEach { fk ->
                fk as JsonObject
                foreignKeys += ForeignKey(fk.str("name")!!, name, fk.str("column")!!, fk.str("references")!!)
            }
            tables[name] = table
        }
        val data = seed.obj("tables") ?: JsonObject(emptyMap())
        for ((name, rows) in data) {
            val table = tables[name] ?: error("seed.json: rows for unknown table $name")
            (rows as JsonArray).forEach { table.rows += table.complete(it.jsonObject) }
        }
        Auth.load(seed)
        Bookings.load(seed)
        Storage.load(seed)
        // Open realtime sockets keep their channels; tokens of sessions that no longer exist hear nothing.
    }

    fun insert(table: Table, row: JsonObject): JsonObject {
        val full = table.complete(row)
        // The foreign keys recorded by load are not checked here, so a row naming a missing parent
        // is kept; Postgres would refuse it.
        table.rows += full
        Realtime.publish(table, "INSERT", full, null)
        return full
    }

    fun update(table: Table, old: JsonObject, changes: Map<String, JsonElement>): JsonObject {
        val idx = table.rows.indexOfFirst { it === old }
        var new = old.with(changes)
        if ("updated_at" in table.columns && "updated_at" !in changes) new = new.with("updated_at" to Clock.nowIso())
        table.rows[idx] = new
        Realtime.publish(table, "UPDATE", new, old)
        return new
    }

    fun delete(table: Table, row: JsonObject) {
        // Referenced rows go without any foreign key check or cascade, where Postgres refuses or
        // cascades as the key declares.
        table.rows.removeIf { it === row }
        Realtime.publish(table, "DELETE", null, row)
    }
}

/** Values of the "settings" object of seed.json (keys, token lifetimes, fixed booking fees). */
object Settings {
    var jwtSecret = "standin-jwt-secret"; private set
    var anonKey = "standin-anon-key"; private set
    var serviceKey = "standin-service-key"; private set
    var accessTokenTtl = 3600L; private set
    var otpTtl = 3600L; private set
    var minPasswordLength = 6; private set
    var carChauffeurPerDay = 0.0; private set
    var carOutOfTownFee = 0.0; private set
    var homeHousekeepingFee = 0.0; private set
    var maxTicketsPerBooking = 10; private set
    var maxSeatsPerBooking = 10; private set

    fun load(s: JsonObject) {
        s.str("jwt_secret")?.let { jwtSecret = it }
        s.str("anon_key")?.let { anonKey = it }
        s.str("service_role_key")?.let { serviceKey = it }
        (System.getenv("STANDIN_TOKEN_TTL")?.toLongOrNull() ?: s.long("access_token_ttl_seconds"))?.let { accessTokenTtl = it }
        s.long("otp_ttl_seconds")?.let { otpTtl = it }
        s.int("min_password_length")?.let { minPasswordLength = it }
        val fees = s.obj("fees") ?: JsonObject(emptyMap())
        carChauffeurPerDay = fees.dbl("car_chauffeur_per_day") ?: 0.0
        carOutOfTownFee = fees.dbl("car_out_of_town_fee") ?: 0.0
        homeHousekeepingFee = fees.dbl("home_housekeeping_fee") ?: 0.0
        s.int("max_tickets_per_booking")?.let { maxTicketsPerBooking = it }
        s.int("max_seats_per_booking")?.let { maxSeatsPerBooking = it }
    }
}
