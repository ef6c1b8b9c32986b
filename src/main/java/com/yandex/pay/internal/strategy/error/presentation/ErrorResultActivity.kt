package com.yandex.pay.internal.strategy.error.presentation

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

/**
 * Invisible activity that instantly reports a cancelled result back to the caller activity
 * and finishes itself without showing any UI to the user.
 */
internal class ErrorResultActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // RESULT_CANCELED is set before finish() so the caller receives it; no result intent is
        // attached.
        setResult(Activity.RESULT_CANCELED)
        finish()
    }
}
