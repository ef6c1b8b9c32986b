/*
 * Holds a CoroutineScope in an InstanceKeeper; its onDestroy does nothing, so the scope is not
 * cancelled there.
 */
package app.ui.utils

import com.arkivanov.essenty.instancekeeper.InstanceKeeper
import kotlinx.coroutines.CoroutineScope

class ScopeHolder(
    val scope: CoroutineScope
) : InstanceKeeper.Instance {

    override fun onDestroy() = Unit
}
