package app.orders.events

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import catalog2.Product
import catalog2.UserProfile

// The home header's design colours, by the names the screen reads.
internal val W = Color.White
internal val O = Color(0xFFFF9210)
internal val Teel = Color(0xFF008080)
internal val Grey = Color(0xFF808080)
internal val Snow = Color(0xFFFFFAFA)
internal val Invert = Color(0xFF000000)
internal val C8_C2 = Color(0xFFC8C8C8)
internal val C2_C8 = Color(0xFF2C2C2C)
internal val Blue = Color(0xFF2196F3)
internal val Meat200 = Color(0xFFF2C9B0)
internal val meat100 = Color(0xFFF8E1D3)
internal val backgroundLight = Color(0xFFF5F5F5)

/** The user's avatar: a circle of [size] dp with the first letter of the first name. */
@Composable
internal fun Avatar(userProfile: UserProfile?, modifier: Modifier = Modifier, size: Int) {
    Box(
        modifier.size(size.dp).background(Meat200, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        Text(userProfile?.firstName?.value?.take(1).orEmpty(), color = Invert, fontSize = (size / 2).sp)
    }
}

/** Sample values the screen shows before data arrives: the search box's sample offer. */
internal object ComponentsMocks {
    object Item {
        val offer: Product get() = Product.products.first()
    }
}
