/*
 * Maps each beauty-services event to a home action: catalog search and category requests go out
 * through the RealHomeComponent's onOutput, and a shop search replaces the whole child stack with
 * the Shops screen.
 */
package com.valnodor.mobileapp.features.home.presentation

import app.beauty2.BeautyServicesComponent
import app.ui.utils.replaceAllConfiguration
import catalog2.CategoryCode

class BeautyServicesEventHandler(
    arity: Int,
    receiver: Any?,
    owner: Class<*>?,
    name: String?,
    signature: String?,
    flags: Int
) : kotlin.jvm.internal.FunctionReferenceImpl(arity, receiver, owner, name, signature, flags),
    Function1<BeautyServicesComponent.Event, Any?> {
    override fun invoke(p0: BeautyServicesComponent.Event) {
        // The bound receiver has to be a RealHomeComponent, because any other receiver fails this
        // cast with a ClassCastException.
        val innerComponent = this.receiver as RealHomeComponent
        when (p0) {
            BeautyServicesComponent.Event.CatalogSearchRequested -> {
                innerComponent.onOutput(HomeComponent.Output.CatalogRequested())
            }

            is BeautyServicesComponent.Event.CategoryRequested -> {
                // Takes the raw value out of the event's category code and wraps it in the catalog
                // CategoryCode that the home output carries.
                innerComponent.onOutput(HomeComponent.Output.CategoryRequested(CategoryCode(p0.categoryCode.value)))
            }

            BeautyServicesComponent.Event.FindShopRequested -> {
                innerComponent.stack.replaceAllConfiguration(RealHomeComponent.ChildConfig.Shops())
            }

            is BeautyServicesComponent.Event.UnspecifiedEvent -> {
                throw NullPointerException()
            }
        }
    }
}
