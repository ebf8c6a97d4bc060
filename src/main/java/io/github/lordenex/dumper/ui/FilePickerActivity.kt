/*
 * Lists one storage folder at a time, starting at the shared-storage root, and returns the chosen
 * file's path to the caller. onResume checks access every time and reloads the current folder, so
 * a grant made in system Settings takes effect on return. open() replaces the entries list, which
 * FileAdapter reads for both the row count and binding. A tapped row goes through pick(), which
 * either opens the folder or sets the result and finishes. Back and the toolbar arrow both climb
 * one level, and they leave the screen only from the root.
 */
package io.github.lordenex.dumper.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.text.format.Formatter
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import io.github.lordenex.dumper.R
import io.github.lordenex.dumper.databinding.ActivityFilePickerBinding
import io.github.lordenex.dumper.databinding.ItemFileBinding
import java.io.File

/**
 * Browses shared storage and hands the picked file's absolute path back to its caller
 * (EXTRA_PATH in the result).
 */
class FilePickerActivity : AppCompatActivity() {

    private lateinit var binding: ActivityFilePickerBinding
    /**
     * Top of the browsable tree; goUp never climbs above it, so it also decides when Back closes
     * the screen.
     */
    private val root: File = Environment.getExternalStorageDirectory()
    /**
     * Folder currently listed; kept across onResume so that returning from Settings reopens the
     * same place.
     */
    private var dir = root
    /**
     * Sorted contents of dir, shared with FileAdapter and replaced as a whole by open().
     */
    private var entries = listOf<File>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFilePickerBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { goUp() }
        // Replaces the default Back, which would finish at once, with one-level navigation through
        // goUp.
        onBackPressedDispatcher.addCallback(this) { goUp() }
        binding.btnGrant.setOnClickListener { requestAccess() }
        binding.rvFiles.layoutManager = LinearLayoutManager(this)
        binding.rvFiles.adapter = FileAdapter()
    }

    override fun onResume() {
        super.onResume()
        // Also runs when the user comes back from granting access.
        val access = hasAccess()
        binding.layoutPermission.isVisible = !access
        binding.rvFiles.isVisible = access
        // Listing again here also picks up files that changed while the screen was away.
        if (access) open(dir)
    }

    /**
     * On Android 11 and later the all-files grant is checked for the root; earlier versions check
     * the read permission.
     */
    private fun hasAccess(): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) Environment.isExternalStorageManager(root)
        else checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

    private fun requestAccess() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // The all-files grant is switched in system Settings, so this opens that page for this
            // package; onResume checks again when the user comes back.
            startActivity(Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                Uri.parse("package:$packageName")))
        } else {
            requestPermissions(arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE), 1)
        }
    }

    /**
     * Sets dir and entries together. listFiles gives null for an unreadable folder, and orEmpty
     * turns that into an empty list, so tvEmpty shows. Sort example: [b.cs, dumps, a.txt] becomes
     * [dumps, a.txt, b.cs], because the !isDirectory key is false for folders and false sorts
     * first.
     */
    private fun open(folder: File) {
        dir = folder
        binding.toolbar.subtitle = folder.absolutePath
        // Folders first, then files, each by name.
        entries = folder.listFiles().orEmpty()
            .sortedWith(compareBy<File>({ !it.isDirectory }, { it.name.lowercase() }))
        // A full refresh, since the new folder's rows have nothing in common with the old ones.
        binding.rvFiles.adapter?.notifyDataSetChanged()
        binding.tvEmpty.isVisible = entries.isEmpty()
    }

    private fun goUp() {
        // At the root, Back closes the picker with no result; below the root, parentFile is not
        // null.
        if (dir == root) finish() else open(dir.parentFile!!)
    }

    private fun pick(file: File) {
        if (file.isDirectory) {
            open(file)
        } else {
            // Finishing straight after setResult delivers RESULT_OK and the path to the caller's
            // result callback.
            setResult(RESULT_OK, Intent().putExtra(EXTRA_PATH, file.absolutePath))
            finish()
        }
    }

    private inner class FileAdapter : RecyclerView.Adapter<FileAdapter.Holder>() {
        inner class Holder(val item: ItemFileBinding) : RecyclerView.ViewHolder(item.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val holder = Holder(ItemFileBinding.inflate(layoutInflater, parent, false))
            /**
             * The listener is set once for each holder, so it reads the row's position at click
             * time instead of capturing one when bound.
             */
            holder.item.root.setOnClickListener { pick(entries[holder.bindingAdapterPosition]) }
            return holder
        }

        override fun getItemCount() = entries.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val file = entries[position]
            holder.item.tvName.text = file.name
            if (file.isDirectory) {
                holder.item.ivIcon.setImageResource(R.drawable.ic_folder)
                // list() gives null for an unreadable folder, which shows as 0 items.
                val count = file.list()?.size ?: 0
                holder.item.tvSize.text = resources.getQuantityString(R.plurals.folder_items, count, count)
            } else {
                holder.item.ivIcon.setImageResource(R.drawable.ic_file)
                // Example: a 1234-byte file shows as 1.2 kB.
                holder.item.tvSize.text = Formatter.formatShortFileSize(this@FilePickerActivity, file.length())
            }
        }
    }

    companion object {
        const val EXTRA_PATH = "path"
    }
}
