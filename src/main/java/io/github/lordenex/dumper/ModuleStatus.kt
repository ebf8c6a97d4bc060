/*
 * Holds load-time values from the hooking framework, which screens read to show whether the module
 * runs.
 */
package io.github.lordenex.dumper

/**
 * The module's status as the hooking framework reports it: the framework fills this in when it
 * loads the module into this app. Left empty, the module is not active.
 */
object ModuleStatus {
    /** The framework's name, or null while the module is not loaded. */
    @JvmStatic
    var framework: String? = null

    /**
     * Stays 0 until set; MainActivity shows it only while isActive is true.
     */
    @JvmStatic
    var apiVersion: Int = 0

    val isActive: Boolean get() = framework != null
}
