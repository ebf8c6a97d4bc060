/*
 * Robolectric tests of the picker against the shared-storage root: listing and sorting, entering a
 * folder, going back, returning a file path, the empty state and the access prompt. open() builds
 * a visible activity and binds its layout. rows() idles the main looper so the RecyclerView lays
 * out before its children are read.
 */
package io.github.lordenex.dumper

import android.app.Activity
import android.app.AppOpsManager
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.os.Process
import android.provider.Settings
import androidx.core.view.isVisible
import io.github.lordenex.dumper.databinding.ActivityFilePickerBinding
import io.github.lordenex.dumper.databinding.ItemFileBinding
import io.github.lordenex.dumper.ui.FilePickerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilePickerActivityTest {

    /**
     * The same root the picker starts from, so files written here appear on its first screen.
     */
    private val root: File = Environment.getExternalStorageDirectory()

    private fun open(): Pair<FilePickerActivity, ActivityFilePickerBinding> {
        val activity = Robolectric.buildActivity(FilePickerActivity::class.java).setup().visible().get()
        return activity to ActivityFilePickerBinding.bind(activity.content())
    }

    private fun rows(picker: ActivityFilePickerBinding): List<ItemFileBinding> {
        shadowOf(Looper.getMainLooper()).idle()
        // Only laid-out children exist, so these are the visible rows in adapter order.
        return List(picker.rvFiles.childCount) { ItemFileBinding.bind(picker.rvFiles.getChildAt(it)) }
    }

    @Test
    fun listsFoldersFirstOpensThemGoesBackAndReturnsThePickedFile() {
        // One folder and two files; in plain name order the folder would come last, so the listing
        // shows that folders are put first.
        File(root, "dumps").mkdirs()
        File(root, "dumps/old.cs").writeText("x")
        File(root, "b.cs").writeBytes(ByteArray(1234))
        File(root, "a.txt").writeText("hello")
        val (activity, picker) = open()

        // The test relies on storage access being granted by default here.
        assertFalse(picker.layoutPermission.isVisible)
        val listed = rows(picker)
        assertEquals(listOf("dumps", "a.txt", "b.cs"), listed.map { it.tvName.text.toString() })
        // 1 item for the folder holding old.cs, 5 B for the five-character text, and 1.2 kB for
        // 1234 bytes.
        assertEquals(listOf("1 item", "5 B", "1.2 kB"), listed.map { it.tvSize.text.toString() })

        listed[0].root.performClick()
        assertEquals(File(root, "dumps").absolutePath, picker.toolbar.subtitle)
        assertEquals(listOf("old.cs"), rows(picker).map { it.tvName.text.toString() })
        // Back from a subfolder returns to the root and leaves the activity open.
        activity.onBackPressedDispatcher.onBackPressed()
        assertEquals(3, rows(picker).size)
        assertFalse(activity.isFinishing)

        // Index 2 is b.cs after sorting.
        rows(picker)[2].root.performClick()
        assertTrue(activity.isFinishing)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(File(root, "b.cs").absolutePath, result.getStringExtra(FilePickerActivity.EXTRA_PATH))
    }

    @Test
    fun emptyFolderShowsTheEmptyText() {
        val (_, picker) = open()
        // With no files written, the root listing is empty.
        assertTrue(picker.tvEmpty.isVisible)
    }

    @Test
    fun withoutStorageAccessGrantAsksForIt() {
        val app = RuntimeEnvironment.getApplication()
        // Denying the all-files app op makes isExternalStorageManager false, so the grant panel
        // shows.
        app.getSystemService(AppOpsManager::class.java)!!.setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, AppOpsManager.MODE_ERRORED)
        val (activity, picker) = open()

        assertTrue(picker.layoutPermission.isVisible)
        assertFalse(picker.rvFiles.isVisible)
        picker.btnGrant.performClick()
        // The grant button opens the system Settings page for this package instead of a runtime
        // permission dialog.
        val asked: Intent = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, asked.action)
        assertEquals("package:" + app.packageName, asked.dataString)
    }
}
