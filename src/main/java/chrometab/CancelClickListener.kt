/*
 * Ends the payment activity with a cancelled result whenever the view this listener is set on is
 * clicked.
 */
package chrometab

import android.view.View
import com.yandex.pay.YPayResult
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity

class CancelClickListener(private val activity: ChromeTabPaymentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.finishWithResult(YPayResult.Cancelled)
    }
}
