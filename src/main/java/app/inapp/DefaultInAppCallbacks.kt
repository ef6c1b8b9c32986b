/*
 * Holds the three in-app handlers as a data class; withCallbacks returns a new instance built only
 * from its arguments, leaving this one unchanged.
 */
package app.inapp

import actions.FilterQuery
import models.InAppShownHandler
import models.ItemFilter

data class DefaultInAppCallbacks(
    override val onInAppClick: FilterQuery,
    override val onInAppShown: InAppShownHandler,
    override val onInAppDismiss: ItemFilter,
) : InAppCallbacks {

    override fun withCallbacks(
        onInAppClick: FilterQuery,
        onInAppShown: InAppShownHandler,
        onInAppDismiss: ItemFilter,
    ): DefaultInAppCallbacks = DefaultInAppCallbacks(onInAppClick, onInAppShown, onInAppDismiss)
}
