/*
 * Listener for a Decompose child stack: on each call it logs the active child's class simple name
 * under the Navigation tag, prefixed by its own tag, and sends the same message to Crashlytics
 * when an instance is held.
 */
package app.ui.utils

import app.crashlytics.CrashlyticsService
import com.arkivanov.decompose.router.stack.ChildStack
import logging.LogTags

class NavigationLogger(
    private val tag: String
) : (ChildStack<*, *>) -> Unit {

    override fun invoke(
        state: ChildStack<*, *>
    ) {
        val configuration = state.active
            .instance::class
            .simpleName
        val message = "$tag navigates to $configuration"
        LogTags
            .withTag("Navigation")
            .i(message)
        CrashlyticsService.Holder.instance
            ?.log(message)
    }
}
