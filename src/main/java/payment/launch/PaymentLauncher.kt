/*
 * Each launcher supplies a Router and builds its Intent from a Context and contract parameters.
 */
package payment.launch

import android.content.Context
import android.content.Intent
import app.telnotia.YPayContractParams
import navigation.Router

internal abstract class PaymentLauncher {
    abstract val router: Router
    abstract fun createIntent(context: Context, paymentContract: YPayContractParams): Intent
}
