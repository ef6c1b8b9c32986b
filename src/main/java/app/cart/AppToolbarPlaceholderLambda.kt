/*
 * Singleton six-argument lambda whose only action is skipToGroupEnd, taken when the changed bits
 * masked by 0xa001 equal 8192 and the composer is skipping.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

class AppToolbarPlaceholderLambda(arity: Int) : Lambda<Unit>(arity),
    Function6<String, Int?, Function0<Unit>, Modifier, Composer, Int, Unit> {

    companion object {
        /**
         * Arity 6 matches the six parameters of invoke.
         */
        @JvmField
        val instance = AppToolbarPlaceholderLambda(6)
    }

    override fun invoke(
        text: String,
        iconRes: Int?,
        onClick: Function0<Unit>,
        modifier: Modifier,
        composer: Composer,
        changed: Int
    ) {
        if ((0xa001 and changed) == 8192 && composer.skipping) {
            composer.skipToGroupEnd()
        }
    }
}
