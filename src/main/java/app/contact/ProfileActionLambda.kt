package app.contact

import androidx.compose.runtime.MutableState
import catalog.ui.CatalogComponent2
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.CloseButtonSnackbarElementDtoDataFiller
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.SnackBarDtoDataFiller
import cloud.galvenor.mobile_sdk.inapp.data.managers.data_filler.SnackbarElementDtoDataFiller
import kotlin.jvm.internal.Lambda

/**
 * Shared no-argument action; [kind] selects the behaviour:
 * 0 sets a boolean state to true, 1 resets the catalog component,
 * anything else builds the snackbar DTO data filler.
 */
class ProfileActionLambda(
    val kind: Int,
    val target: Any?
) : Lambda<Any>(0), () -> Any {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any {
        // target must match kind: a MutableState<Boolean> for 0, a CatalogComponent2 for 1. Any
        // other pairing throws ClassCastException.
        return when (kind) {
            0 -> {
                (target as MutableState<Boolean>).value = true
                Unit
            }
            1 -> {
                (target as CatalogComponent2).onReset()
                Unit
            }
            else -> SnackBarDtoDataFiller(
                SnackbarElementDtoDataFiller(CloseButtonSnackbarElementDtoDataFiller())
            )
        }
    }
}
