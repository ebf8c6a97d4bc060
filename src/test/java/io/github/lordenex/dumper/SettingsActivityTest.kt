/*
 * Robolectric tests that drive the settings screen the way a user reaches it and check that each
 * choice lands in ConfigManager and shows again when the screen is reopened. Every test reopens
 * settings through openSettings, so a choice that survives is read back from ConfigManager by
 * fresh views, not left over in the old ones. The output dialog is found through
 * ShadowDialog.getLatestDialog after a card click, and press runs pending main-looper work after a
 * dialog button so the summary can be checked at once.
 */
package io.github.lordenex.dumper

import android.app.Dialog
import android.content.DialogInterface
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import io.github.lordenex.dumper.databinding.ActivityMainBinding
import io.github.lordenex.dumper.databinding.ActivitySettingsBinding
import io.github.lordenex.dumper.ui.HookConfigActivity
import io.github.lordenex.dumper.ui.SettingsActivity
import io.github.lordenex.dumper.util.ConfigManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /** Settings as the user reaches it: from the launcher's Settings button. */
    private fun openSettings(): ActivitySettingsBinding {
        val main = launch().get()
        ActivityMainBinding.bind(main.content()).btnSettings.performClick()
        // The click only records the intent that would start settings; building the settings
        // activity from that same intent tests the real launch path rather than a hand-made
        // intent.
        val intent = shadowOf(main).nextStartedActivity
        val settings = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        return ActivitySettingsBinding.bind(settings.content())
    }

    @Test
    fun dumpModeIsSavedAtOnceAndCheckedWhenSettingsOpensAgain() {
        val first = openSettings()
        // Array scan is the mode shown checked before any choice here; the click on get_assemblies
        // must reach ConfigManager at once, with no save button.
        assertTrue(first.rbArrayScan.isChecked)
        first.rbGetAssemblies.performClick()
        assertEquals("get_assemblies", ConfigManager.dumpMode)

        val again = openSettings()
        assertTrue(again.rbGetAssemblies.isChecked)
        assertFalse(again.rbArrayScan.isChecked)
    }

    @Test
    fun hookModeSwitchSavesModeAndEnablesHookConfigOppositeToDumpMode() {
        val settings = openSettings()
        // In dump mode the hook config button starts disabled while the dump-mode radios are
        // enabled; the switch must flip all three together.
        assertFalse(settings.btnHookConfig.isEnabled)
        assertTrue(settings.rbGetAssemblies.isEnabled)

        settings.switchHookMode.performClick()
        assertEquals("hook", ConfigManager.mode)
        assertTrue(settings.btnHookConfig.isEnabled)
        assertFalse(settings.rbArrayScan.isEnabled)
        assertFalse(settings.rbGetAssemblies.isEnabled)
        settings.btnHookConfig.performClick()
        // The cast holds because the binding was inflated into the settings activity, so its
        // shadow records what the hook config button started.
        val started = shadowOf(settings.root.context as SettingsActivity).nextStartedActivity
        assertEquals(HookConfigActivity::class.java.name, started.component!!.className)

        // The saved hook mode must show on reopening before the switch is turned back, which
        // proves the reverse path saves "dump" too.
        val reopened = openSettings()
        assertTrue(reopened.switchHookMode.isChecked)
        assertFalse(reopened.rbArrayScan.isEnabled)
        reopened.switchHookMode.performClick()
        assertEquals("dump", ConfigManager.mode)
        assertFalse(reopened.btnHookConfig.isEnabled)
        assertTrue(reopened.rbArrayScan.isEnabled)
    }

    @Test
    fun outputDialogEditsTheSavedConfigOnlyOnOk() {
        val settings = openSettings()
        assertEquals("Private /files / zd_<time>_<random>.dat", settings.tvOutputConfigSummary.text.toString())

        var dialog = openDialog(settings)
        assertTrue(dialog.findViewById<RadioButton>(R.id.rb_private)!!.isChecked)
        assertTrue(dialog.findViewById<RadioButton>(R.id.rb_subdir_files)!!.isChecked)
        val name = dialog.findViewById<TextInputEditText>(R.id.et_filename)!!
        name.setText("log_.txt")
        // The cursor at 4 sits right after "log_", so the time placeholder goes in there rather
        // than at the end; the next insert goes at 0.
        name.setSelection(4)
        dialog.findViewById<TextView>(R.id.btn_insert_time)!!.performClick()
        assertEquals("log_<time>.txt", name.text.toString())
        name.setSelection(0)
        dialog.findViewById<TextView>(R.id.btn_insert_random)!!.performClick()
        assertEquals("<random>log_<time>.txt", name.text.toString())
        // The preview fills both placeholders: <random> as four lowercase letters or digits,
        // <time> as eight digits, an underscore and six digits.
        assertTrue(dialog.findViewById<TextView>(R.id.tv_filename_preview)!!.text
            .matches(Regex("Preview: [a-z0-9]{4}log_\\d{8}_\\d{6}\\.txt")))
        dialog.findViewById<RadioButton>(R.id.rb_public)!!.performClick()
        dialog.findViewById<RadioButton>(R.id.rb_subdir_root)!!.performClick()
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        // With the root subdirectory the summary shows "(root)" after the base in place of a
        // /subdir part.
        assertEquals("Public (root) / <random>log_<time>.txt", settings.tvOutputConfigSummary.text.toString())

        dialog = openDialog(settings)
        assertTrue(dialog.findViewById<RadioButton>(R.id.rb_public)!!.isChecked)
        // A name of only spaces is saved as the default pattern, as the next summary shows.
        dialog.findViewById<TextInputEditText>(R.id.et_filename)!!.setText("  ")
        dialog.findViewById<RadioButton>(R.id.rb_subdir_cache)!!.performClick()
        press(dialog, DialogInterface.BUTTON_POSITIVE)
        assertEquals("Public /cache / zd_<time>_<random>.dat", settings.tvOutputConfigSummary.text.toString())

        dialog = openDialog(settings)
        dialog.findViewById<RadioButton>(R.id.rb_private)!!.performClick()
        dialog.findViewById<TextInputEditText>(R.id.et_filename)!!.setText("other")
        // Cancel must leave ConfigManager and the summary at the values of the last OK, even
        // though the dialog's views were changed.
        press(dialog, DialogInterface.BUTTON_NEGATIVE)
        assertEquals("public", ConfigManager.outputBase)
        assertEquals("zd_<time>_<random>.dat", ConfigManager.outputFilename)
        assertEquals("Public /cache / zd_<time>_<random>.dat", settings.tvOutputConfigSummary.text.toString())
    }

    private fun openDialog(settings: ActivitySettingsBinding): Dialog {
        settings.cardOutputConfig.performClick()
        return ShadowDialog.getLatestDialog()
    }

    /**
     * Any work the click posts to the main looper runs on idle, so the dialog's handling and the
     * summary update are finished before the caller asserts.
     */
    private fun press(dialog: Dialog, which: Int) {
        (dialog as AlertDialog).getButton(which).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }
}
