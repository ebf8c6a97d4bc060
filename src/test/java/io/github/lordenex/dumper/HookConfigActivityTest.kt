/*
 * Robolectric tests of the hook editor from start to end: importing a dump through the picker's
 * result, searching, choosing hook types, the missing-value check, saving, and reading the saved
 * hooks back in MainActivity and in a new editor. The tall screen qualifier lays out every row, so
 * rows() can read each one by index. import() answers the picker launch directly with a result
 * intent, then waits for the background read.
 */
package io.github.lordenex.dumper

import android.app.Activity
import android.content.Intent
import android.os.Looper
import androidx.core.view.isVisible
import io.github.lordenex.dumper.databinding.ActivityHookConfigBinding
import io.github.lordenex.dumper.databinding.ActivityMainBinding
import io.github.lordenex.dumper.databinding.ItemMethodBinding
import io.github.lordenex.dumper.ui.FilePickerActivity
import io.github.lordenex.dumper.ui.HookConfigActivity
import io.github.lordenex.dumper.util.ConfigManager
import io.github.lordenex.dumper.util.HookMethod
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp") // tall enough for every row to be laid out
class HookConfigActivityTest {

    private fun open(): Pair<HookConfigActivity, ActivityHookConfigBinding> {
        val activity = Robolectric.buildActivity(HookConfigActivity::class.java).setup().visible().get()
        return activity to ActivityHookConfigBinding.bind(activity.content())
    }

    /** Imports the file as the picker hands it back, and waits for the reading to end. */
    private fun import(activity: HookConfigActivity, screen: ActivityHookConfigBinding, file: File) {
        screen.btnImport.performClick()
        // Checks that the import button really launched FilePickerActivity before the result is
        // handed back.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(FilePickerActivity::class.java.name, pick.intent.component!!.className)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK,
            Intent().putExtra(FilePickerActivity.EXTRA_PATH, file.path))
        // The parse runs on a plain thread, so the loop sleeps while the progress bar shows and
        // idles the looper to run the runOnUiThread block; 200 rounds of 10 ms allow about two
        // seconds.
        repeat(200) {
            if (screen.progress.isVisible) Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    private fun rows(screen: ActivityHookConfigBinding): List<ItemMethodBinding> {
        shadowOf(Looper.getMainLooper()).idle()
        return List(screen.rvMethods.childCount) { ItemMethodBinding.bind(screen.rvMethods.getChildAt(it)) }
    }

    @Test
    fun importedMethodsAreSearchedHookedAndSaved() {
        // Written to the app's cache dir, which the activity reads directly through the File path.
        val dump = File(RuntimeEnvironment.getApplication().cacheDir, "dump.cs")
        // Three methods: GetHealth and Die in Game.Player, with an RVA only on GetHealth, and Buy
        // in Shop under an empty namespace.
        dump.writeText("// Namespace: Game\npublic class Player\n{\n// RVA: 0x1A2B\npublic int GetHealth() { }\n"
            + "public void Die() { }\n}\n// Namespace: \npublic class Shop\n{\npublic bool Buy(int id) { }\n}\n")
        val (activity, screen) = open()
        assertFalse(screen.layoutMethods.isVisible)
        import(activity, screen, dump)
        assertEquals("3 methods read from dump.cs", screen.tvImportResult.text.toString())
        assertTrue(screen.layoutMethods.isVisible)

        // The search ignores case and matches class names, so PLAYER finds both Player methods.
        screen.etSearch.setText("PLAYER")
        assertEquals(listOf("GetHealth", "Die"), rows(screen).map { it.tvMethodName.text.toString() })
        screen.etSearch.setText("buy")
        val buy = rows(screen).single()
        assertEquals("Shop", buy.tvClassName.text.toString())
        // The hook is chosen while filtered; it must survive clearing the search, since shown and
        // methods share the objects.
        buy.spinnerHookType.setText("Log call", false)
        screen.etSearch.setText("nothing")
        assertTrue(screen.tvNoResults.isVisible)
        screen.etSearch.setText("")
        assertFalse(screen.tvNoResults.isVisible)
        val shown = rows(screen)
        // Without a filter the order is the import order: GetHealth, Die, Buy.
        assertEquals("Log call", shown[2].spinnerHookType.text.toString())
        assertEquals("int () RVA: 0x1A2B", shown[0].tvMethodInfo.text.toString())
        shown[0].spinnerHookType.setText("Return value", false)
        assertTrue(shown[0].layoutReturnValue.isVisible)

        // A save with an empty Return value must fail and mark the field, leaving the activity
        // open.
        screen.fabSave.performClick()
        assertEquals("Enter a return value", rows(screen)[0].layoutReturnValue.error)
        assertFalse(activity.isFinishing)
        rows(screen)[0].etReturnValue.setText("999")
        screen.fabSave.performClick()
        assertTrue(activity.isFinishing)
        // Die, left at none, is not saved; data class equality also compares type and value.
        assertEquals(listOf(
            HookMethod("Game.Player", "GetHealth", "int () RVA: 0x1A2B", HookMethod.TYPE_RETURN, "999"),
            HookMethod("Shop", "Buy", "bool (int id)", HookMethod.TYPE_LOG)
        ), ConfigManager.hooks)

        // launch() starts MainActivity anew, and it reads the count from the preferences.
        assertEquals("Saved hooks: 2", ActivityMainBinding.bind(launch().get().content()).tvHooksCount.text.toString())
        // A new editor starts from the saved hooks, in saved order, with the return value
        // restored.
        val reopened = open().second
        assertEquals(listOf("GetHealth", "Buy"), rows(reopened).map { it.tvMethodName.text.toString() })
        assertEquals("999", rows(reopened)[0].etReturnValue.text.toString())
    }

    @Test
    fun unreadableOrEmptyFilesKeepTheList() {
        // Seeds one saved hook so the test can see that failed imports keep it.
        ConfigManager.hooks = listOf(HookMethod("Shop", "Buy", "bool ()", HookMethod.TYPE_LOG))
        val (activity, screen) = open()
        val cache = RuntimeEnvironment.getApplication().cacheDir
        import(activity, screen, File(cache, "missing.cs"))
        // A missing file makes useLines throw, which is caught and shown as a failed import.
        assertEquals("Could not read missing.cs", screen.tvImportResult.text.toString())
        // Only a namespace comment, so the parse gives an empty list.
        File(cache, "empty.cs").writeText("// Namespace: Game\n")
        import(activity, screen, File(cache, "empty.cs"))
        assertEquals("No methods found in empty.cs", screen.tvImportResult.text.toString())
        // Neither import replaced the list, so the seeded hook's row remains.
        assertEquals(1, rows(screen).size)
    }
}
