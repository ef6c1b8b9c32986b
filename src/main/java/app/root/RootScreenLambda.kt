/*
 * Adapts RootUiKt.RootContent to a two-argument function, so each invocation passes the
 * RealRootComponent captured at construction along with the received composer.
 */
package app.root

import androidx.compose.runtime.h_2
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent
import com.valnodor.mobileapp.features.root.presentation.RootUiKt

class RootScreenLambda(
    @JvmField val rootState: RealRootComponent,
    changed: Int,
) : Function2<h_2, Int, Unit> {
    override fun invoke(
        composer: h_2,
        changed: Int,
    ) = RootUiKt.RootContent(
        rootState,
        composer,
        K.n_2.d(9),
    )
}
