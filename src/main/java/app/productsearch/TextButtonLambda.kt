/*
 * A restart lambda that re-invokes CustomButton with the stored text, click action and modifier,
 * passing updateChangedFlags(1) as its flags.
 */
package app.productsearch

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

class TextButtonLambda(
    val text: String,
    val onClick: () -> Unit,
    val modifier: Modifier.Companion,
    changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        CustomButton(text, onClick, modifier, p1, updateChangedFlags(1))
    }
}
