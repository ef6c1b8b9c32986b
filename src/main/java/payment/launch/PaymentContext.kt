/*
 * Wraps an Android Context, which DeferredProvider and SessionFactory read.
 */
package payment.launch

import android.content.Context
import redirection.RedirectionConfigData

class PaymentContext(val context: Context, config: RedirectionConfigData?)
