/*
 * Places content between an optional top slot and an optional bottom slot, padding the content by
 * the slots' measured pixel heights converted to dp. The heights come from onSizeChanged callbacks
 * into remembered state. The first frame therefore uses 0 for both, and a recomposition then
 * applies the real sizes.
 */
package app.banner2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity

@Composable
fun SlotLayout(
    modifier: Modifier = Modifier,
    leadingSlot: @Composable (() -> Unit)? = null,
    trailingSlot: @Composable (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    val density = LocalDensity.current
    var leadingHeight by remember { mutableIntStateOf(0) }
    var trailingHeight by remember { mutableIntStateOf(0) }

    Box(
        modifier = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // 首先渲染中间的内容
        Box(
            modifier = Modifier.fillMaxSize().padding(
                top = with(density) { leadingHeight.toDp() },
                bottom = with(density) { trailingHeight.toDp() }
            )
        ) {
            // The content is placed first, so where the slots overlap it they are drawn over it.
            content()
        }

        // 渲染前置插槽
        if (leadingSlot != null) {
            // At density 2.5, a leading slot 100 px tall gives the content 40 dp of top padding.
            // The slot itself sits at the top-start corner of the outer box.
            Box(modifier = Modifier.onSizeChanged { leadingHeight = it.height }) {
                leadingSlot()
            }
        }

        // 渲染后置插槽
        if (trailingSlot != null) {
            // Aligned bottom-center; its measured height becomes the content's bottom padding in
            // the same way.
            Box(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .onSizeChanged { trailingHeight = it.height }
            ) {
                trailingSlot()
            }
        }
    }
}
