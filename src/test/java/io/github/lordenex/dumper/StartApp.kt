/*
 * Renders the launched main screen off-device and reports it twice: its visible texts on standard
 * output and the pixels as a PNG. The fixed qualifiers give a 411 by 891 dp screen at xxhdpi, and
 * native graphics mode makes draw produce real pixels.
 */
package io.github.lordenex.dumper

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.FileOutputStream

/**
 * The start command (mvn test -Dtest=StartApp), left out of the plain test run: starts the app as
 * the launcher does, prints the texts on its screen and writes the screen to target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {

    @Test
    fun start() {
        // visible() attaches the window, so decorView is laid out and has a size for the bitmap.
        val screen = launch().visible().get().window.decorView
        printTexts(screen)
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        FileOutputStream("target/screen.png").use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/screen.png")
    }

    private fun printTexts(view: View) {
        // A hidden view ends the walk for its whole subtree, so only text the screen shows is
        // printed.
        if (!view.isVisible) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) view.children.forEach(::printTexts)
    }
}
