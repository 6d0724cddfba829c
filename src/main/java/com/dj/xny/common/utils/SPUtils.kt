/*
 * Wraps one private SharedPreferences file named by PREF_NAME behind typed getters and setters,
 * reached through a lazily created shared instance. Getters without a default fall back to false,
 * -1, an empty string or an empty set. Every write commits with apply, which updates memory at
 * once and writes to disk in the background.
 */
package com.dj.xny.common.utils

import android.content.Context
import android.content.SharedPreferences
import com.dj.xny.common.base.BaseApp

/**
 * 存储工具类
 */
class SPUtils {

    /**
     * A getter, so each access looks the preferences up again through BaseApp.context.
     */
    private val prefs: SharedPreferences
        get() = BaseApp.context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun getBoolean(key: String?): Boolean{
        return getBoolean(key, false)
    }

    fun getBoolean(key: String?, defValue: Boolean): Boolean {
        return prefs.getBoolean(key, defValue)
    }

    fun getInt(key: String?): Int {
        return getInt(key, -1)
    }

    fun getInt(key: String?, defValue: Int): Int {
        return prefs.getInt(key, defValue)
    }

    fun getFloat(key: String?): Float {
        return getFloat(key, -1f)
    }

    fun getFloat(key: String?, defValue: Float): Float {
        return prefs.getFloat(key, defValue)
    }

    fun getLong(key: String?): Long {
        return getLong(key, -1L)
    }

    fun getLong(key: String?, defValue: Long): Long {
        return prefs.getLong(key, defValue)
    }

    fun getString(key: String?): String? {
        // A missing key yields an empty string; getString(key, null) is the way to tell a missing
        // key apart.
        return getString(key, "")
    }

    fun getString(key: String?, defValue: String?): String? {
        return prefs.getString(key, defValue)
    }

    fun getStringSet(key: String?): Set<String>? {
        return getStringSet(key, emptySet())
    }

    fun getStringSet(key: String?, defValue: Set<String>?): Set<String>? {
        return prefs.getStringSet(key, defValue)
    }

    fun putBoolean(key: String?, value: Boolean) {
        prefs.edit().putBoolean(key, value).apply()
    }

    fun putInt(key: String?, value: Int) {
        prefs.edit().putInt(key, value).apply()
    }

    fun putFloat(key: String?, value: Float) {
        prefs.edit().putFloat(key, value).apply()
    }

    fun putLong(key: String?, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }

    fun putString(key: String?, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun putStringSet(key: String?, value: Set<String>?) {
        prefs.edit().putStringSet(key, value).apply()
    }

    /**
     * The put overloads cover only Long, String and string sets; booleans, ints and floats go
     * through their named setters.
     */
    fun put(key: String?, value: Long) = putLong(key, value)

    fun put(key: String?, value: String?) = putString(key, value)

    fun put(key: String?, value: Set<String>?) = putStringSet(key, value)

    fun contains(key: String?): Boolean {
        return prefs.contains(key)
    }

    fun remove(key: String?) {
        prefs.edit().remove(key).apply()
    }

    fun clear() {
        // Clears every key in this preferences file, not only the keys written through this class.
        prefs.edit().clear().apply()
    }

    companion object {

        const val PREF_NAME = "COMMON_SP_CONFIG"
        private var spUtils: SPUtils? = null

        /**
         * Double-checked creation: the null check is repeated inside the lock so threads that
         * passed the first check together do not each build an instance.
         */
        fun getInstance(): SPUtils {
                if (spUtils == null) {
                    synchronized(SPUtils::class.java) {
                        if (spUtils == null) {
                            spUtils = SPUtils()
                        }
                    }
                }
                return spUtils!!
            }
    }
}
