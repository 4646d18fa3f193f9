/*
 * Writes arbitrary objects to Firestore under a per-install user document, and opens a fresh
 * session for each instance built. The constructor first loads or creates a random UUID kept in
 * private shared preferences. It then overwrites that user's document with DeviceConfigs and
 * creates a new session document with errors and logs subcollections. sendLogsError and sendLogs
 * write into those subcollections under numbered document names. Writes are asynchronous, and
 * their outcome is only logged.
 */
package com.braralix.core.loger

import android.content.Context
import android.util.Log
import com.braralix.core.loger.model.DeviceConfigs
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import java.util.UUID

class FireStoreLogger(val context: Context) {

    companion object {
        const val UUID_KEY = "uuid"
        const val USERS_TAB = "users"
        const val SESSIONS = "sessions"
        const val ERROR_TAB = "errors"
        const val LOGS_TAB = "logs"
        private const val DOCUMENT_ERROR = "Error "
        private const val DOCUMENT_LOGS = "Logs "
    }

    /**
     * Per-instance counters make names like "Error 0", "Error 1". A new instance restarts at 0,
     * but under its own session, so names don't clash.
     */
    private var errorCount = 0

    private var logsCount = 0

    private val fireDb = Firebase.firestore

    private val uuid: String

    private val sessions: DocumentReference

    private val errorTab: CollectionReference

    private val logsTab: CollectionReference

    init {
        // Reusing a stored UUID keeps one user document across launches; only the first launch
        // generates and saves one.
        val initUuid = context.getSharedPreferences(USERS_TAB, Context.MODE_PRIVATE).getString(UUID_KEY, null)
        if (initUuid == null) {
            uuid = UUID.randomUUID().toString()
            context.getSharedPreferences(USERS_TAB, Context.MODE_PRIVATE)
                .edit()
                .putString(UUID_KEY, uuid)
                .apply()
        }

        else
            uuid = initUuid

        // set replaces the user document with current device info on every construction, and
        // document() with no id gives each session a new random id.
        sessions = fireDb.collection(USERS_TAB).document(uuid).apply {
            set(DeviceConfigs())
        }.collection(SESSIONS).document()

        errorTab = sessions.collection(ERROR_TAB)

        logsTab = sessions.collection(LOGS_TAB)

    }

    fun sendLogsError(error: Any) {
        try {

            errorTab.document(DOCUMENT_ERROR+(errorCount++)).set(error)
                .addOnSuccessListener {
                    Log.i("FireStoreLogger", "ok")
                }
                .addOnFailureListener {
                    Log.i("FireStoreLogger", "error $it")
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun sendLogs(logs: Any) {
        try {

            logsTab.document(DOCUMENT_LOGS+(logsCount++)).set(logs)
                .addOnSuccessListener {
                    Log.i("FireStoreLogger", "ok")
                }
                .addOnFailureListener {
                    Log.i("FireStoreLogger", "error $it")
                }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
