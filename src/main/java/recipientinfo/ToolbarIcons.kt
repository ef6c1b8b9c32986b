/*
 * Holds two composable toolbar icon slots: the first shows a basket icon button, and the second
 * shows an IconButton with its default arguments.
 */
package recipientinfo

import androidx.compose.runtime.Composable
import app.banner2.IconButton
import com.valnodor.mobileapp.R

object ToolbarIcons {
    val firstToolbarIcon: @Composable y.i_2.() -> Unit = {
        IconButton(
            iconResId = R.drawable.title2_basket
        )
    }
    val secondToolbarIcon: @Composable y.i_2.() -> Unit = {
        IconButton()
    }
}
