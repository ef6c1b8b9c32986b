/*
 * On each call, starts a new coroutine in the scope and returns without waiting. Kind 0 runs a
 * DelayedDismissEffect for the controller and state, and any other kind launches
 * SetRevealedCoroutine.
 */
package productdetail

import androidx.compose.runtime.MutableState
import app.cart.OrderClickLambda
import app.cart.SetRevealedCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class LaunchEffectAction(
    private val scope: CoroutineScope,
    private val effectOwner: Any,
    private val stateHolder: MutableState<Boolean>,
    private val kind: Int
) : Function0<Unit> {

    override fun invoke() {
        if (kind != 0) {
            scope.launch(block = SetRevealedCoroutine(effectOwner as OrderClickLambda, stateHolder, null))
            return
        }
        val effect = DelayedDismissEffect(effectOwner as ProductDetailsController, stateHolder)
        scope.launch { effect.run() }
    }
}
