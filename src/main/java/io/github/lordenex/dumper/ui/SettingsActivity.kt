/*
 * Settings screen that reads and writes ConfigManager's dump mode, run mode and output settings
 * directly from its widgets. The output location is edited through OutputConfigDialog, and the
 * summary line is refreshed when that dialog saves. The hook switch toggles ConfigManager.mode
 * between "hook" and "dump". When hook is on, it enables the hook-config button and disables the
 * dump-mode radio group.
 */
package io.github.lordenex.dumper.ui

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import io.github.lordenex.dumper.R
import io.github.lordenex.dumper.databinding.ActivitySettingsBinding
import io.github.lordenex.dumper.util.ConfigManager

class SettingsActivity : AppCompatActivity() {

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.toolbar.setNavigationOnClickListener { finish() }

        // setupHookMode runs after setupDumpMode, so its enable state for the dump-mode group is
        // the one that takes effect.
        setupDumpMode()
        setupOutputConfig()
        setupHookMode()
        updateOutputSummary()
    }

    private fun setupDumpMode() {
        // Any other stored mode leaves neither radio button checked.
        when (ConfigManager.dumpMode) {
            "array_scan" -> binding.rbArrayScan.isChecked = true
            "get_assemblies" -> binding.rbGetAssemblies.isChecked = true
        }

        // Each change of selection is written to ConfigManager at once; there is no separate save
        // step.
        binding.rgDumpMode.setOnCheckedChangeListener { _, checkedId ->
            val newMode = when (checkedId) {
                R.id.rb_array_scan -> "array_scan"
                R.id.rb_get_assemblies -> "get_assemblies"
                else -> "array_scan"
            }
            ConfigManager.dumpMode = newMode
        }

        if (ConfigManager.mode == "hook") {
            binding.rgDumpMode.isEnabled = false
        }
    }

    private fun setupOutputConfig() {
        binding.cardOutputConfig.setOnClickListener {
            // The summary is refreshed only through the dialog's OK callback; cancelling leaves it
            // as it was.
            OutputConfigDialog(this) {
                updateOutputSummary()
            }.show()
        }
    }

    /**
     * For example, a private base with subdir "files" gives "<private label> /files /
     * zd_<time>_<random>.dat". An empty subdir shows the root label instead of a path.
     */
    private fun updateOutputSummary() {
        val baseLabel = if (ConfigManager.outputBase == "private") getString(R.string.base_private) else getString(R.string.base_public)
        val subdirLabel = ConfigManager.outputSubdir.let { if (it.isBlank()) getString(R.string.subdir_root) else "/${it}" }
        val filename = ConfigManager.outputFilename
        binding.tvOutputConfigSummary.text = "$baseLabel $subdirLabel / $filename"
    }

    private fun setupHookMode() {
        val isHookMode = ConfigManager.mode == "hook"
        binding.switchHookMode.isChecked = isHookMode
        binding.btnHookConfig.isEnabled = isHookMode
        binding.rgDumpMode.isEnabled = !isHookMode
        // RadioGroup.setEnabled does not reach its buttons: they follow the group here and below.
        binding.rgDumpMode.children.forEach { it.isEnabled = !isHookMode }

        // Each toggle writes the mode at once. It flips the hook button and the dump-mode group in
        // opposite directions, so exactly one of them is usable.
        binding.switchHookMode.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                ConfigManager.mode = "hook"
                binding.btnHookConfig.isEnabled = true
                binding.rgDumpMode.isEnabled = false
            } else {
                ConfigManager.mode = "dump"
                binding.btnHookConfig.isEnabled = false
                binding.rgDumpMode.isEnabled = true
            }
            binding.rgDumpMode.children.forEach { it.isEnabled = !isChecked }
        }

        binding.btnHookConfig.setOnClickListener {
            // Opened only while the button is enabled, that is, in hook mode.
            startActivity(Intent(this, HookConfigActivity::class.java))
        }
    }
}
