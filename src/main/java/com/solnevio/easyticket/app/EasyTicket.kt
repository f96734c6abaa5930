/*
 * Sets up process-wide services when the app starts: the saved theme, one shared Supabase client
 * and, when available, Firebase push registration. onCreate fills the companion's appContext and
 * supabaseClient before any activity runs, so other code can reach them without a context of its
 * own. The client's Auth plugin keeps its session through PrefsSessionManager, which serializes it
 * with the same lenient Json the client uses for responses.
 */
package com.solnevio.easyticket.app

import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.util.Log
import com.google.firebase.FirebaseApp
import com.solnevio.easyticket.app.util.AppSettings
import com.solnevio.easyticket.app.util.PushRegistrar
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.createSupabaseClient
import io.github.jan.supabase.functions.Functions
import io.github.jan.supabase.gotrue.Auth
import io.github.jan.supabase.gotrue.SessionManager
import io.github.jan.supabase.gotrue.user.UserSession
import io.github.jan.supabase.postgrest.Postgrest
import io.github.jan.supabase.realtime.Realtime
import io.github.jan.supabase.serializer.KotlinXSerializer
import io.github.jan.supabase.storage.Storage
import kotlinx.serialization.json.Json
import kotlin.time.Duration.Companion.seconds

/**
 * The application: builds the one Supabase client that the repositories reach through
 * [supabaseClient]; its URL and anon key are the manifest's meta-data settings.
 */
class EasyTicket : Application() {

    override fun onCreate() {
        super.onCreate()
        // Set first, so the companion's context is ready before any activity or repository asks
        // for it.
        appContext = applicationContext
        AppSettings.applySavedTheme(this)

        // The URL and anon key are read from the application's manifest meta-data bundle under the
        // two companion keys.
        val settings = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        supabaseClient = createSupabaseClient(
            supabaseUrl = settings.getString(META_SUPABASE_URL).orEmpty(),
            supabaseKey = settings.getString(META_SUPABASE_ANON_KEY).orEmpty()
        ) {
            // Responses are decoded with the companion's lenient Json, the same instance the
            // session manager uses.
            defaultSerializer = KotlinXSerializer(json)
            // lenco-pay and booking-documents can take longer than the 10 s default
            requestTimeout = 30.seconds
            // Auth hands every session save, load and delete to PrefsSessionManager below.
            install(Auth) { sessionManager = PrefsSessionManager(this@EasyTicket) }
            install(Postgrest)
            install(Realtime)
            install(Storage)
            install(Functions)
        }

        // A failure in Firebase setup or push registration only logs a warning, and the app still
        // starts without push.
        try {
            FirebaseApp.initializeApp(this)
            PushRegistrar.start()
        } catch (e: Exception) {
            Log.w(TAG, "Push notifications unavailable", e)
        }
    }

    /** Keeps the signed-in session in the app's own preferences, so it survives a restart. */
    private class PrefsSessionManager(context: Context) : SessionManager {
        private val prefs = context.getSharedPreferences("easyticket_session", Context.MODE_PRIVATE)

        override suspend fun saveSession(session: UserSession) {
            // apply writes asynchronously, so this returns before the session reaches disk.
            prefs.edit().putString(KEY_SESSION, json.encodeToString(UserSession.serializer(), session)).apply()
        }

        /**
         * A stored session that no longer decodes counts as none, so Auth starts signed out
         * instead of failing.
         */
        override suspend fun loadSession(): UserSession? = prefs.getString(KEY_SESSION, null)?.let {
            runCatching { json.decodeFromString(UserSession.serializer(), it) }.getOrNull()
        }

        override suspend fun deleteSession() {
            prefs.edit().remove(KEY_SESSION).apply()
        }
    }

    companion object {
        private const val TAG = "EasyTicket"
        private const val META_SUPABASE_URL = "com.solnevio.easyticket.SUPABASE_URL"
        private const val META_SUPABASE_ANON_KEY = "com.solnevio.easyticket.SUPABASE_ANON_KEY"
        private const val KEY_SESSION = "session"

        /** A null or missing column falls back to the model's default instead of failing the row. */
        private val json = Json {
            // ignoreUnknownKeys also lets responses and stored sessions carry fields the models do
            // not declare.
            ignoreUnknownKeys = true
            coerceInputValues = true
        }

        /**
         * Both are set in onCreate; reading either before then throws
         * UninitializedPropertyAccessException.
         */
        lateinit var appContext: Context
        lateinit var supabaseClient: SupabaseClient
    }
}
