/*
 * Scans the dump one trimmed line at a time and keeps three values: the last namespace seen, the
 * class that is open now, and the RVA from the line just before. Namespace and RVA comments are
 * captured before comment lines are skipped. The RVA is cleared after every line, so it attaches
 * only to a method on the very next line. A type line sets className, or null for interfaces and
 * enums, and a bare } clears it, so a method is taken only while a class or struct is open.
 */
package io.github.lordenex.dumper.util

/**
 * Reads the methods out of a dump: C#-like text with a "// Namespace: X" comment before each type,
 * the type's members between lines "{" and "}", and a "// RVA: 0x... Offset: ..." comment above a
 * method. Each method declaration inside a class or struct is one method; fields, properties and
 * other lines are skipped, and so are the members of interfaces and enums.
 */
object DumpParser {

    private val NAMESPACE = Regex("""^// Namespace:\s*(\S*)""")
    private val TYPE = Regex("""^(?:[\w\[\]]+\s+)*(class|struct|interface|enum)\s+([^\s:{]+)""")
    private val RVA = Regex("""^// RVA:\s*(\S+)""")
    /**
     * A name directly before a parameter list with no nested parentheses, ending in { } or ;. No =
     * may come before the parenthesis, so a const like Tag = "a(b)" does not match.
     */
    private val METHOD = Regex("""^([^=(]*?)\s*([\w.<>`|$]+)\s*\(([^()]*)\)\s*(\{\s*}|;)$""")
    private val MODIFIERS = setOf("public", "private", "protected", "internal", "static", "virtual",
        "override", "abstract", "sealed", "extern", "unsafe", "new", "readonly", "async")

    fun parse(lines: Sequence<String>): List<HookMethod> {
        val methods = mutableListOf<HookMethod>()
        var namespace = ""
        var className: String? = null
        var rva: String? = null
        for (raw in lines) {
            val line = raw.trim()
            NAMESPACE.find(line)?.let { namespace = it.groupValues[1] }
            RVA.find(line)?.let { rva = it.groupValues[1] }
            // Attribute lines such as [Serializable] and blank lines are skipped as well.
            if (line.startsWith("//") || line.startsWith("[") || line.isEmpty()) continue
            val type = TYPE.find(line)
            val method = METHOD.find(line)
            when {
                // A closing brace ends the type, so method lines after it count only once a new
                // type line opens.
                line == "}" -> className = null
                type != null -> {
                    val name = type.groupValues[2]
                    className = when {
                        type.groupValues[1] == "class" || type.groupValues[1] == "struct" ->
                            if (namespace.isEmpty()) name else "$namespace.$name"
                        else -> null
                    }
                }
                method != null && className != null -> {
                    // Strips the leading modifiers to leave the return type; for example, "public
                    // static Dictionary<string, int>" gives "Dictionary<string, int>". If nothing
                    // remains, the line is skipped.
                    val returnType = method.groupValues[1].split(' ')
                        .dropWhile { it in MODIFIERS }.joinToString(" ")
                    if (returnType.isNotEmpty()) {
                        // Example: return type int, parameters "bool raw" and RVA 0x1A2B give "int
                        // (bool raw) RVA: 0x1A2B".
                        val info = "$returnType (${method.groupValues[3]})" + (rva?.let { " RVA: $it" } ?: "")
                        methods += HookMethod(className!!, method.groupValues[2], info)
                    }
                }
            }
            rva = null
        }
        return methods
    }
}
