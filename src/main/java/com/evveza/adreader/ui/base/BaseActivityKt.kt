package com.evveza.adreader.ui.base

import android.os.Bundle
import android.view.WindowManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity

/**
 * Base of the Kotlin pages: sets the page's layout (layoutId), then lets it find its views
 * (initViews).
 */
abstract class BaseActivityKt : AppCompatActivity() {

    abstract val layoutId: Int

    abstract fun initViews()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        initViews()
    }

    fun showToast(text: String?) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** A page the behaviour rule forbids may not be captured (screenshots, screen recording). */
    fun setBehaviorForbid(forbid: Boolean) {
        if (forbid) {
            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
    }

    /** Hook for pages that repaint for the night reading mode; the base has nothing to repaint. */
    open fun initModeNight() {
    }
}
