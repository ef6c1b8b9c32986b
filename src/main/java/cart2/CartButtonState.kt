package cart2

import dev.icerock.moko.resources.desc.ResourceStringDesc
import dev.icerock.moko.resources.desc.StringDesc

sealed interface CartButtonState {

    /**
     * Each state narrows title to ResourceStringDesc, which must remain a subtype of StringDesc for
     * these overrides to compile.
     */
    val title: StringDesc

    data class AddInCart(override val title: ResourceStringDesc) : CartButtonState

    data class InCart(override val title: ResourceStringDesc) : CartButtonState

    data class NotAvailable(override val title: ResourceStringDesc) : CartButtonState
}
