/*
 * Stores each plain setting as a string preference keyed by its Kotlin property name, through the
 * StringPref delegate, and stores the hook list as one JSON array string. Every read goes to
 * SharedPreferences, so a value written by one screen is seen by the next. Using any property
 * before init() fails, because prefs is lateinit.
 */
package io.github.lordenex.dumper.util

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONArray
import org.json.JSONObject
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * The module's settings, kept in the app's SharedPreferences so that they last across restarts.
 * The application sets it up with init() before any screen opens.
 */
object ConfigManager {

    private lateinit var prefs: SharedPreferences

    fun init(context: Context) {
        prefs = context.getSharedPreferences("config", Context.MODE_PRIVATE)
    }

    /** "dump" or "hook". */
    var mode by StringPref("dump")

    /** "array_scan" or "get_assemblies". */
    var dumpMode by StringPref("array_scan")

    /** "private" or "public". */
    var outputBase by StringPref("private")

    /** "" (the base itself), "files", "cache" or "app_files". */
    var outputSubdir by StringPref("files")

    var outputFilename by StringPref("zd_<time>_<random>.dat")

    /** The methods to hook, each with a hook type other than none. */
    var hooks: List<HookMethod>
        get() {
            // A missing key gives an empty array. Each object holds class, method, info, type and
            // value, the same keys the setter writes.
            val array = JSONArray(prefs.getString("hooks", "[]"))
            return List(array.length()) { i ->
                val o = array.getJSONObject(i)
                HookMethod(o.getString("class"), o.getString("method"), o.getString("info"),
                    o.getString("type"), o.getString("value"))
            }
        }
        set(value) {
            val array = JSONArray()
            value.forEach {
                array.put(JSONObject().put("class", it.className).put("method", it.methodName)
                    .put("info", it.info).put("type", it.hookType).put("value", it.returnValue))
            }
            // apply writes to disk in the background, but the in-memory preferences change at
            // once, so the getter sees the new list immediately.
            prefs.edit().putString("hooks", array.toString()).apply()
        }

    /**
     * The key is the property name, so renaming a property leaves its stored value unread.
     */
    private class StringPref(private val default: String) : ReadWriteProperty<Any, String> {
        override fun getValue(thisRef: Any, property: KProperty<*>): String =
            prefs.getString(property.name, default) ?: default

        override fun setValue(thisRef: Any, property: KProperty<*>, value: String) {
            prefs.edit().putString(property.name, value).apply()
        }
    }
}
