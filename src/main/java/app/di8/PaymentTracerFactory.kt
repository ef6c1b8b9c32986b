package app.di8

import container.ComponentHost
import parameters.ParametersHolder
import app.payment.trace.PaymentTracerImpl

/**
 * No dependencies; each call builds a new instance and ignores params.
 */
internal object PaymentTracerFactory : (ComponentHost, ParametersHolder) -> PaymentTracerImpl {
    override fun invoke(scope: ComponentHost, params: ParametersHolder): PaymentTracerImpl =
        PaymentTracerImpl()
}
