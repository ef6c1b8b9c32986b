/*
 * Runs one of five zero-argument actions on target, chosen by variant. Variants 0 and 1, and every
 * value other than 0 to 3, call or trigger the target and return Unit. Variant 2 returns the
 * controller's current state, and variant 3 returns a MinIntervalBetweenShowsLimitChecker. A
 * target of the wrong type for its variant fails the cast.
 */
package app.error.retry

import app.orders.ads.OrderAdScreenActions
import callbacks.ScreenAction
import cloud.galvenor.mobile_sdk.inapp.data.checkers.MinIntervalBetweenShowsLimitChecker
import inappmodule.InAppModule
import kotlin.jvm.internal.Lambda
import lazyscroll.CalendarScrollController
import productdetail.ProductDetailsLaunchScroll

class DelegatingFunction0(@JvmField val variant: Int, @JvmField val target: Any?) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? {
        when (variant) {
            0 -> {
                (target as ProductDetailsLaunchScroll).invoke()
                return Unit
            }
            1 -> {
                (target as ScreenAction).invoke()
                return Unit
            }
            2 -> return (target as CalendarScrollController).currentState()
            3 -> {
                val module = target as InAppModule
                // A new checker is built on each call from the module's storage, repository and
                // clock.
                return MinIntervalBetweenShowsLimitChecker(module.storage(), module.repository(), module.clock())
            }
            else -> {
                (target as OrderAdScreenActions).trigger()
                return Unit
            }
        }
    }
}
