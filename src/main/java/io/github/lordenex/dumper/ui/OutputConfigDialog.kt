/*
 * Shows a dialog for choosing the output location and file-name template stored in ConfigManager.
 * The form fields are filled from ConfigManager, and ConfigManager is written back only when OK is
 * pressed, after which the caller's onSave runs. Cancel leaves the configuration unchanged. While
 * the user edits the name, a text watcher keeps a live preview up to date. In the preview, the
 * <time> and <random> placeholders are filled with sample values.
 */
package io.github.lordenex.dumper.ui

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import io.github.lordenex.dumper.R
import io.github.lordenex.dumper.databinding.DialogOutputConfigBinding
import io.github.lordenex.dumper.util.ConfigManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class OutputConfigDialog(
    private val context: Context,
    private val onSave: () -> Unit
) {

    /**
     * Inflated once per instance, so every view the helpers touch belongs to this one dialog
     * layout.
     */
    private val binding = DialogOutputConfigBinding.inflate(LayoutInflater.from(context))

    fun show() {
        // Fields are filled before the listeners are attached, so setText does not trigger a
        // preview. The preview is then drawn once, explicitly.
        loadConfig()
        setupListeners()
        updatePreview()

        MaterialAlertDialogBuilder(context)
            .setTitle(R.string.output_config_dialog_title)
            .setView(binding.root)
            .setPositiveButton(R.string.btn_ok) { _, _ ->
                saveConfig()
                // Runs after saveConfig, so the callback sees the new values.
                onSave()
            }
            .setNegativeButton(R.string.btn_cancel, null)
            .show()
    }

    private fun loadConfig() {
        // Any base other than "public", including an unset one, selects private.
        when (ConfigManager.outputBase) {
            "public" -> binding.rbPublic.isChecked = true
            else -> binding.rbPrivate.isChecked = true
        }
        // An unknown subdir falls back to the root button here, while saveConfig's fallback is
        // "files".
        when (ConfigManager.outputSubdir) {
            "" -> binding.rbSubdirRoot.isChecked = true
            "files" -> binding.rbSubdirFiles.isChecked = true
            "cache" -> binding.rbSubdirCache.isChecked = true
            "app_files" -> binding.rbSubdirAppFiles.isChecked = true
            else -> binding.rbSubdirRoot.isChecked = true
        }
        binding.etFilename.setText(ConfigManager.outputFilename)
    }

    private fun saveConfig() {
        ConfigManager.outputBase = if (binding.rbPublic.isChecked) "public" else "private"
        // An empty string means the base directory itself, with no subdirectory.
        ConfigManager.outputSubdir = when (binding.rgSubdir.checkedRadioButtonId) {
            R.id.rb_subdir_root -> ""
            R.id.rb_subdir_files -> "files"
            R.id.rb_subdir_cache -> "cache"
            R.id.rb_subdir_app_files -> "app_files"
            else -> "files"
        }
        val fn = binding.etFilename.text.toString().trim()
        // A blank or whitespace-only name is replaced by the default template, so an empty name is
        // never stored.
        ConfigManager.outputFilename = fn.ifBlank { "zd_<time>_<random>.dat" }
    }

    private fun setupListeners() {
        binding.btnInsertTime.setOnClickListener { insertAtCursor("<time>") }
        binding.btnInsertRandom.setOnClickListener { insertAtCursor("<random>") }

        binding.etFilename.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                updatePreview()
            }
        })
    }

    /**
     * Replaces the current selection with the placeholder, or inserts it at the caret when nothing
     * is selected. The edit fires the text watcher and so refreshes the preview.
     */
    private fun insertAtCursor(text: String) {
        val editText = binding.etFilename
        // Selection offsets can be -1 when the field has no selection, so they are clamped to 0.
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        // The start may come after the end for a backwards selection, so both are ordered before
        // replacing.
        val min = minOf(start, end)
        val max = maxOf(start, end)
        editText.text?.replace(min, max, text)
        editText.setSelection(min + text.length)
    }

    private fun updatePreview() {
        // Mirrors saveConfig's blank fallback, so the preview matches what would be stored.
        val raw = binding.etFilename.text?.toString().orEmpty().ifBlank { "zd_<time>_<random>.dat" }
        val timeStr = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val randomChars = ('a'..'z') + ('0'..'9')
        // Builds four characters drawn from 36 (a–z, 0–9), for example "k3x9". The value is
        // regenerated on each keystroke, so it is only a sample.
        val random = List(4) { randomChars.random() }.joinToString("")
        val filename = raw
            .replace("<time>", timeStr)
            .replace("<random>", random)
        binding.tvFilenamePreview.text = context.getString(R.string.filename_preview, filename)
    }
}
