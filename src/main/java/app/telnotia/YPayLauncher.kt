package app.telnotia

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.lifecycleScope
import androidx.activity.ComponentActivity
import com.yandex.pay.YPayResult
import com.yandex.pay.a_2
import payment.PaymentProcessCallback

/**
 * Выполнение запуска платежа и обработка результата.
 */
class YPayLauncher(
    activityResultCaller: ComponentActivity,
    /**
     * Коллбек в основное приложение с результатом обработки запроса
     */
    val paymentProcessCallback: PaymentProcessCallback,
) {

    /**
     * Скоуп жизненного цикла активити, из которой выполняется запуск.
     */
    val lifecycleScope: LifecycleCoroutineScope

    /**
     * Launched with contract parameters; each result is handed to paymentProcessCallback.
     */
    val yPayContractFlow: ActivityResultLauncher<YPayContractParams>

    init {
        // модель с параметрами запуска, привязанная к активити
        val yPayParamsViewModel = activityResultCaller.viewModels<YPayParamsViewModel>()
        lifecycleScope = activityResultCaller.lifecycleScope
        // registerForActivityResult must run before the activity reaches STARTED, so this launcher
        // has to be created during activity creation.
        yPayContractFlow = activityResultCaller.registerForActivityResult(
            a_2(yPayParamsViewModel),
        ) { yPayResult: YPayResult ->
            YPayResultCallback(this, yPayResult).invoke()
        }
    }
}
