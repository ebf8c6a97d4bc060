/*
 * A changeable record for one method, shared by the editor's rows, its lists and ConfigManager.
 * hookType holds one of the TYPE constants, and returnValue matters only for TYPE_RETURN. Equality
 * compares both.
 */
package io.github.lordenex.dumper.util

/** A method read from a dump, with the hook the user chose for it. */
data class HookMethod(
    val className: String,
    val methodName: String,
    /** Return type and parameters, and the RVA where the dump gives one. */
    val info: String,
    var hookType: String = TYPE_NONE,
    var returnValue: String = ""
) {
    companion object {
        const val TYPE_NONE = "none"
        const val TYPE_LOG = "log"
        const val TYPE_RETURN = "return_value"

        /** In the order of the hook_types labels. */
        val TYPES = listOf(TYPE_NONE, TYPE_LOG, TYPE_RETURN)
    }
}
