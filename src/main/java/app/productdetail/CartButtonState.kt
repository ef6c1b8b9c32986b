/*
 * Models a cart button as one of three states, each carrying a resource-backed title that callers
 * read as a general StringDesc.
 */
package app.productdetail

import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc

sealed interface CartButtonState {
    val title: StringDesc

    data class AddInCart(override val title: ResourceStringDesc) : CartButtonState
    data class InCart(override val title: ResourceStringDesc) : CartButtonState
    data class NotAvailable(override val title: ResourceStringDesc) : CartButtonState
}
