/*
 * Creates a PaymentTracerImpl with no dependencies, and the Koin scope and parameters are left
 * unused.
 */
package app.di8

import org.koin.core.scope.Scope
import org.koin.core.parameter.ParametersHolder
import app.payment.trace.PaymentTracerImpl

internal object PaymentTracerFactory : (Scope, ParametersHolder) -> PaymentTracerImpl {
    override fun invoke(scope: Scope, params: ParametersHolder): PaymentTracerImpl =
        PaymentTracerImpl()
}
