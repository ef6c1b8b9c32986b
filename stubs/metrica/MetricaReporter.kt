// Stand-in for the Yandex Pay SDK's crash and error reporter (an AppMetrica reporter inside
// com.yandex.pay:core, not served by Maven Central): it writes what it is given to the log.
package metrica

import android.util.Log
import error.AppError

class MetricaReporter {
    fun reportThrowable(throwable: Throwable) {
        Log.e(TAG, "Pay SDK crash", throwable)
    }

    fun report(error: AppError, moreInfo: Map<String, String>) {
        Log.e(TAG, "$error $moreInfo")
    }

    private companion object {
        const val TAG = "PaySdk"
    }
}
