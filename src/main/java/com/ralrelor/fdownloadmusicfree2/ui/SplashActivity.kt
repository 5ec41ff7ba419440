package com.ralrelor.fdownloadmusicfree2.ui

import android.app.Activity

/**
 * Placeholder until issue 3's splash screen lands (that file replaces this one and keeps
 * debugMode, which SearchTask reads).
 */
class SplashActivity : Activity() {
    companion object {
        @JvmField
        var debugMode: Boolean = false
    }
}
