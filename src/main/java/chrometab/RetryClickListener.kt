/*
 * Lets the user retry the redirect by clearing the waiting flag, cancelling the current redirect
 * job and queuing a new OpenRedirectApp effect.
 */
package chrometab

import android.view.View
import com.yandex.pay.internal.strategy.chrome.presentation.ChromeTabPaymentActivity
import com.yandex.pay.internal.strategy.chrome.presentation.RedirectEffect

class RetryClickListener(private val activity: ChromeTabPaymentActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Clearing the flag first keeps NavigationEventCollector from skipping the resent effect.
        activity.waitingResult = false
        activity.getViewModel()?.apply {
            redirectJob?.cancel(null)
            // trySend does not suspend, and its result is ignored, so a failed send leaves the
            // retry without effect.
            eventChannel.trySend(RedirectEffect.OpenRedirectApp)
        }
    }
}
