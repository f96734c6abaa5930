/*
 * Reads catalogue listings from a Supabase database through the client shared in SupabaseManager.
 * Every query except getEvents runs on Dispatchers.IO and decodes rows straight into model types,
 * while events come from EventRepository. Both bus route queries use one column string, so they
 * return routes shaped the same way.
 */
package com.solnevio.easyticket.app.api

import com.solnevio.easyticket.app.model.BusRoute
import com.solnevio.easyticket.app.model.CarRental
import com.solnevio.easyticket.app.model.Event
import com.solnevio.easyticket.app.model.Home

import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import io.github.jan.supabase.postgrest.rpc

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

class SupabaseRepository {
    private val db = SupabaseManager.db

    /**
     * getOrThrow rethrows a failed Result from EventRepository, so callers handle errors as they
     * do for the other queries.
     */
    suspend fun getEvents(): List<Event> = EventRepository.fetchEvents().getOrThrow()

    suspend fun getBusRoutes(): List<BusRoute> = withContext(Dispatchers.IO) {
        db.from("bus_routes").select(
            columns = Columns.raw(BUS_ROUTE_COLUMNS)
        ).decodeList()
    }

    /** Fleet rows that are either available or rented. */
    suspend fun getCarRentals(): List<CarRental> = withContext(Dispatchers.IO) {
        db.from("car_rentals").select {
            filter { isIn("status", listOf("available", "rented")) }
            order("status", Order.ASCENDING)   // "available" < "rented" alphabetically
            // Within each status group, cheaper daily rates come first.
            order("daily_rate", Order.ASCENDING)
        }.decodeList()
    }

    /**
     * Calls the available_cars() RPC to get bookable cars for a date range.
     */
    suspend fun getAvailableCars(startIso: String, endIso: String): List<CarRental> =
        withContext(Dispatchers.IO) {
            // PostgREST matches RPC arguments by name, so these keys must equal the function's
            // parameter names; the date strings are sent unparsed.
            db.rpc(
                "available_cars",
                buildJsonObject {
                    put("p_start", startIso)
                    put("p_end", endIso)
                }
            ).decodeList()
        }

    suspend fun getHomes(): List<Home> = withContext(Dispatchers.IO) {
        db.from("homes").select().decodeList()
    }

    // ── Promo-only queries ────────────────────────────────────────────────────────────────────

    suspend fun getPromoProperties(): List<Home> = withContext(Dispatchers.IO) {
        db.from("homes").select {
            filter {
                // homes uses the columns promo and available, whereas car_rentals below uses
                // is_promo and is_available.
                eq("promo", true)
                eq("available", true)
            }
        }.decodeList()
    }

    suspend fun getPromoCars(): List<CarRental> = withContext(Dispatchers.IO) {
        db.from("car_rentals").select {
            filter {
                eq("is_promo", true)
                eq("is_available", true)
            }
        }.decodeList()
    }

    suspend fun getPromoBusRoutes(): List<BusRoute> = withContext(Dispatchers.IO) {
        db.from("bus_routes").select(
            columns = Columns.raw(BUS_ROUTE_COLUMNS)
        ) {
            filter { eq("is_promo", true) }
        }.decodeList()
    }

    private companion object {
        /**
         * The !bus_routes_company_id_fkey hint names the foreign key PostgREST follows to nest
         * each route's full bus_companies row.
         */
        const val BUS_ROUTE_COLUMNS =
            "*, bus_companies!bus_routes_company_id_fkey(*)"
    }
}
