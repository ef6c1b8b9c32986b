/*
 * Ignores the banner and always returns null.
 */
package app.catalog.ui

import catalog2.Banner

object NullResultFunction : Function1<Banner, Any?> {
	override fun invoke(p1: Banner): Any? = null
}
