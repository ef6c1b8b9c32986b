/*
 * Restart lambda that re-invokes LifecycleEventEffect with the captured owner and handler. It
 * passes the stored flags with the lowest bit set through updateChangedFlags and ignores the
 * incoming changed argument.
 */
package app.ui.utils

import androidx.compose.runtime.Composer
import androidx.lifecycle.LifecycleOwner
import app.map.MapLifecycleHandler
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import recompose.updateChangedFlags

class PagingHostLambda(@JvmField val lifecycleOwner: LifecycleOwner, @JvmField val handler: MapLifecycleHandler, private val flags: Int): Lambda<Unit>(2), Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        LifecycleEventEffect(lifecycleOwner, handler, composer, updateChangedFlags(flags | 1))
    }
}
