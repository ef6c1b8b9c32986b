/*
 * Declares the click, shown and dismiss handlers an implementation exposes, plus a way to obtain a
 * DefaultInAppCallbacks carrying replacement handlers.
 */
package app.inapp

import actions.FilterQuery
import models.InAppShownHandler
import models.ItemFilter

interface InAppCallbacks {
    val onInAppClick: FilterQuery
    val onInAppShown: InAppShownHandler
    val onInAppDismiss: ItemFilter

    /**
     * Returns callbacks built from the given handlers.
     */
    fun withCallbacks(
        onInAppClick: FilterQuery,
        onInAppShown: InAppShownHandler,
        onInAppDismiss: ItemFilter,
    ): DefaultInAppCallbacks
}
