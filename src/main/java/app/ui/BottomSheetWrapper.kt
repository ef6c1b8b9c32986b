/*
 * Holds the arguments of a showDialog call so that the call can be replayed as a composable lambda
 * taking a composer and an Int.
 */
package app.ui

class BottomSheetWrapper(
    private val sheetItems: DialogControl<*, *>,
    private val modifier: androidx.compose.ui.e_2?,
    private val isVisible: Boolean,
    private val elevation: Long,
    private val shape: Long,
    private val onDismiss: (() -> Unit)?,
    private val onResult: (Boolean) -> Unit,
    private val content: Z.b_2,
    private val changedFlags: Int,
    private val defaultFlags: Int,
) : Function2<androidx.compose.runtime.h_2, Int, Unit> {

    override fun invoke(
        p0: androidx.compose.runtime.h_2,
        p1: Int,
    ) {
        // The composer comes from the invocation. The stored changedFlags get their lowest bit set
        // before they pass through K.n_2.d, and defaultFlags pass unchanged.
        showDialog(
            sheetItems,
            modifier,
            isVisible,
            elevation,
            shape,
            onDismiss,
            content,
            p0,
            K.n_2.d(changedFlags or 1),
            defaultFlags,
        )
    }
}
