/*
 * Robolectric tests of the launcher screen, plus two helpers that the other tests share: launch()
 * starts whatever activity the manifest marks as launcher, and content() returns the root view so
 * a binding can be attached. The tests set ConfigManager and ModuleStatus before launching and
 * check the shown text. They also check that onResume builds the text again.
 */
package io.github.lordenex.dumper

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import io.github.lordenex.dumper.databinding.ActivityMainBinding
import io.github.lordenex.dumper.ui.SettingsActivity
import io.github.lordenex.dumper.util.ConfigManager
import io.github.lordenex.dumper.util.HookMethod
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The activity that the manifest names as the launcher, started the way the launcher starts it. */
fun launch(): ActivityController<Activity> {
    val context = RuntimeEnvironment.getApplication()
    // Resolving through the package manager goes by the manifest, so a wrong launcher entry fails
    // here.
    val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
    // The class name comes from the intent, so the cast to Activity cannot be checked.
    @Suppress("UNCHECKED_CAST")
    val type = Class.forName(intent.component!!.className) as Class<Activity>
    // setup runs the lifecycle through resume, so the texts set in onResume are ready.
    return Robolectric.buildActivity(type, intent).setup()
}

/** The root of the layout that the activity set as its content. */
fun Activity.content(): View = findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0)

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    // ModuleStatus is one object for the whole process, so a framework set by one test would carry
    // into the next without this reset.
    @After
    fun unloadModule() {
        ModuleStatus.framework = null
    }

    @Test
    fun launcherShowsSavedValuesOpensSettingsAndRefreshesOnReturn() {
        // Set before launch so that onResume reads them.
        ConfigManager.mode = "hook"
        ConfigManager.dumpMode = "get_assemblies"
        ConfigManager.hooks = listOf(HookMethod("Game.Player", "GetHealth", "int ()", HookMethod.TYPE_LOG))
        val controller = launch()
        val main = ActivityMainBinding.bind(controller.get().content())

        assertEquals("Security", main.toolbar.title)
        assertEquals("Version 1.0", main.tvVersion.text.toString())
        assertEquals("Mode: Hook", main.tvMode.text.toString())
        assertEquals("Dump mode: Get assemblies", main.tvDumpMode.text.toString())
        assertEquals("Saved hooks: 1", main.tvHooksCount.text.toString())
        assertEquals("Module not active", main.tvStatus.text.toString())
        assertEquals("Framework: unknown", main.tvFramework.text.toString())
        assertEquals("API version: unknown", main.tvApiVersion.text.toString())

        // Settings opens through an explicit intent; only the target class is checked.
        main.btnSettings.performClick()
        val started = shadowOf(controller.get()).nextStartedActivity
        assertEquals(SettingsActivity::class.java.name, started.component!!.className)

        // Changing settings and then pausing and resuming checks that the screen updates on
        // return, not only on create.
        ConfigManager.mode = "dump"
        ConfigManager.dumpMode = "array_scan"
        controller.pause().resume()
        assertEquals("Mode: Dump", main.tvMode.text.toString())
        assertEquals("Dump mode: Array scan", main.tvDumpMode.text.toString())
    }

    @Test
    fun statusIsActiveOnceTheFrameworkLoadsTheModule() {
        // The dot's colour with no framework, kept to compare against the active state.
        val inactiveDot = ActivityMainBinding.bind(launch().get().content()).statusDot.backgroundTintList!!.defaultColor
        // Setting framework is what makes isActive true; apiVersion alone would not.
        ModuleStatus.framework = "TestHook"
        ModuleStatus.apiVersion = 93
        val main = ActivityMainBinding.bind(launch().get().content())

        assertEquals("Module active", main.tvStatus.text.toString())
        assertEquals("Framework: TestHook", main.tvFramework.text.toString())
        assertEquals("API version: 93", main.tvApiVersion.text.toString())
        assertNotEquals(inactiveDot, main.statusDot.backgroundTintList!!.defaultColor)
    }
}
