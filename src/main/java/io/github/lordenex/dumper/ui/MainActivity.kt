/*
 * Launcher screen that reads ModuleStatus and ConfigManager and shows them as text. The version
 * line is set once in onCreate. Every status and setting line is built again in onResume, so the
 * screen needs no callback from SettingsActivity or from the hook editor.
 */
package io.github.lordenex.dumper.ui

import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import io.github.lordenex.dumper.ModuleStatus
import io.github.lordenex.dumper.R
import io.github.lordenex.dumper.databinding.ActivityMainBinding
import io.github.lordenex.dumper.util.ConfigManager

/** The launcher screen: the module's status and a summary of its settings. */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The app's own version name from its package info.
        val versionName = packageManager.getPackageInfo(packageName, 0).versionName
        binding.tvVersion.text = getString(R.string.version, versionName)
        binding.btnSettings.setOnClickListener {
            startActivity(Intent(this, SettingsActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every return, so changes made in Settings or Hook config show at once.
        val active = ModuleStatus.isActive
        binding.statusDot.backgroundTintList = ColorStateList.valueOf(
            getColor(if (active) R.color.status_active else R.color.status_inactive))
        binding.tvStatus.setText(if (active) R.string.status_active else R.string.status_inactive)
        val unknown = getString(R.string.unknown)
        // framework is null exactly when the module is inactive, so the fallback and the inactive
        // branch agree.
        binding.tvFramework.text = getString(R.string.framework, ModuleStatus.framework ?: unknown)
        binding.tvApiVersion.text = getString(R.string.api_version,
            if (active) ModuleStatus.apiVersion.toString() else unknown)

        // Any value other than hook counts as dump mode, and any dumpMode other than
        // get_assemblies counts as array scan.
        val mode = if (ConfigManager.mode == "hook") R.string.mode_hook else R.string.mode_dump
        binding.tvMode.text = getString(R.string.mode, getString(mode))
        val dumpMode = if (ConfigManager.dumpMode == "get_assemblies") R.string.get_assemblies else R.string.array_scan
        binding.tvDumpMode.text = getString(R.string.dump_mode, getString(dumpMode))
        // Each resume parses the stored JSON again to count the hooks.
        binding.tvHooksCount.text = getString(R.string.hooks_count, ConfigManager.hooks.size)
    }
}
