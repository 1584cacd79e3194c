package com.dortevia.application.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The signed-in user, as sign-in stores it in the app's preferences.
 */
class SharedPreferencesUtil private constructor(private val preferences: SharedPreferences) {

    companion object {
        private const val PRIVILEGE = "privilege"
        private const val EMAIL = "email"
        /**
         * Calling get() before init throws, since the lateinit field is still unset.
         */
        private lateinit var instance: SharedPreferencesUtil

        /** Called once by the Application. */
        @JvmStatic
        fun init(context: Context) {
            instance = SharedPreferencesUtil(context.getSharedPreferences("user_info", Context.MODE_PRIVATE))
        }

        @JvmStatic
        fun get(): SharedPreferencesUtil = instance
    }

    /** 0 when no user has signed in. */
    fun getPrivilege(): Int = preferences.getInt(PRIVILEGE, 0)

    /**
     * Empty when no email has been stored.
     */
    fun getEmail(): String = preferences.getString(EMAIL, "") ?: ""

    fun saveUser(privilege: Int, email: String) {
        // apply writes to disk in the background; reads through these preferences see the new
        // values at once.
        preferences.edit().putInt(PRIVILEGE, privilege).putString(EMAIL, email).apply()
    }
}
