/*
 * Builds a toolbar slot with an icon button, wrapped by the logo-toolbar content slot.
 */
package app.beauty2

import app.banner2.IconButton
import app.toolbar.LogoToolbar
import y.i_2

object BeautyServicesSlots {
    val toolbar = slot<i_2> {
        IconButton()
    }

    val content = slot {
        LogoToolbar(toolbar = toolbar)
    }
}
