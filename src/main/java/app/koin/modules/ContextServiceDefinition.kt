/*
 * Supplies a Koin definition that builds a ConnectivityMonitorImpl from the Context in the
 * resolving scope; any parameters passed at resolution are ignored.
 */
package app.koin.modules

import android.content.Context
import network2.ConnectivityMonitorImpl
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object ContextServiceDefinition : Function2<Scope, ParametersHolder, ConnectivityMonitorImpl> {
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ConnectivityMonitorImpl = ConnectivityMonitorImpl(
        context = scope.get(Context::class),
    )
}
