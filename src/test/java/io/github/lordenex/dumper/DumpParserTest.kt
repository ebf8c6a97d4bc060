/*
 * Feeds DumpParser small dumps as a line Sequence, the same form the hook editor passes, and
 * checks which lines become methods and how info is built.
 */
package io.github.lordenex.dumper

import io.github.lordenex.dumper.util.DumpParser
import io.github.lordenex.dumper.util.HookMethod
import org.junit.Assert.assertEquals
import org.junit.Test

class DumpParserTest {

    /**
     * trimIndent removes the test's indentation; the parser also trims each line.
     */
    private fun parse(text: String) = DumpParser.parse(text.trimIndent().lineSequence())

    @Test
    fun readsMethodsOfClassesAndStructsOnly() {
        val methods = parse("""
            // Namespace: Game
            [Serializable]
            public class Player : MonoBehaviour
            {
                // Fields
                private int health; // 0x18
                public const string Tag = "a(b)";
                // Properties
                public int Health { get; }
                // Methods
                // RVA: 0x1A2B Offset: 0x1A2B VA: 0x1A2B
                public int GetHealth(bool raw) { }
                public static Dictionary<string, int> Table() { }
                // RVA: 0x10 Offset: 0x10
                public void .ctor() { }
            }
            // Namespace: 
            internal struct Point
            {
                public abstract float Length();
            }
            // Namespace: Game
            public enum State
            {
                Idle = 0,
            }
            public interface IHit
            {
                void Hit(int damage);
            }
        """)
        // Fields, the const with parentheses in its value, the property, enum members and the
        // interface method give nothing. The empty namespace leaves Point unqualified, and Table
        // has no RVA because the RVA comment sits directly above GetHealth only.
        assertEquals(listOf(
            HookMethod("Game.Player", "GetHealth", "int (bool raw) RVA: 0x1A2B"),
            HookMethod("Game.Player", "Table", "Dictionary<string, int> ()"),
            HookMethod("Game.Player", ".ctor", "void () RVA: 0x10"),
            HookMethod("Point", "Length", "float ()")
        ), methods)
    }

    @Test
    fun textWithoutMethodsGivesNone() {
        // The loose line with parentheses comes after the closing brace, when no class is open, so
        // it is ignored.
        assertEquals(emptyList<HookMethod>(), parse("""
            // Namespace: Game
            public class Empty
            {
                public int value; // 0x10
            }
            not a dump at all (really)
        """))
    }
}
