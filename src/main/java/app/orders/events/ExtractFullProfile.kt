/*
 * Returns userProfile when the data is a FullProfile, and any other data, or null, yields null.
 */
package app.orders.events

import app.ui.utils.LoadableState
import catalog2.Profile

object ExtractFullProfile : Function1<LoadableState<*>, Any?> {
    override fun invoke(p1: LoadableState<*>): Any? {
        return (p1.data as? Profile.FullProfile)?.userProfile
    }
}
