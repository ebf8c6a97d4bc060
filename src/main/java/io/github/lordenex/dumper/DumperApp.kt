/*
 * Gives ConfigManager its preferences as the process starts, before any activity can read a
 * setting.
 */
package io.github.lordenex.dumper

import android.app.Application
import io.github.lordenex.dumper.util.ConfigManager

class DumperApp : Application() {
    override fun onCreate() {
        super.onCreate()
        ConfigManager.init(this)
    }
}
