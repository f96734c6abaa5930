package com.solnevio.easyticket.app.api

import com.solnevio.easyticket.app.EasyTicket
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.postgrest.postgrest

/**
 * The single access point to the Supabase client.
 * The client comes from [EasyTicket].
 */
object SupabaseManager {
    /**
     * Custom getters re-read EasyTicket.supabaseClient on every access instead of caching one
     * instance.
     */
    val client: SupabaseClient get() = EasyTicket.supabaseClient
    val db: Postgrest get() = client.postgrest
}
