// Stand-in for the Yandex Pay SDK's public payment contract, minified as com.yandex.pay.a_2 (the
// SDK, com.yandex.pay:core, is not served by Maven Central). It builds the intent for the pay host
// and reads its answer; no pay host exists here, so a payment stays unpaid (Cancelled) unless the
// answer a test gives carries a result.
package com.yandex.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class a_2<I : Any>(private val params: Lazy<*>) : ActivityResultContract<I, YPayResult>() {
    /** The parameters of the last launch. */
    var lastInput: I? = null
        private set

    override fun createIntent(context: Context, input: I): Intent {
        lastInput = input
        params.value
        return Intent(ACTION_PAYMENT).setPackage(context.packageName)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): YPayResult = when (resultCode) {
        Activity.RESULT_OK, Activity.RESULT_FIRST_USER ->
            intent?.getParcelableExtra<YPayResult>(EXTRA_RESULT) ?: YPayResult.Failure("invalid intent parsing", null)
        Activity.RESULT_CANCELED -> YPayResult.Cancelled
        else -> YPayResult.Failure("invalid result code", null)
    }

    companion object {
        const val ACTION_PAYMENT = "com.yandex.pay.PAYMENT"
        const val EXTRA_RESULT = "result_key"
    }
}
