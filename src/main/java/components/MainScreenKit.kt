package components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.background
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.getCustomColors
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.compose.LottieAnimation

/**
 * A screen with its content above a bottom bar; the content takes the height the bar leaves.
 */
@Composable
fun Scaffold(
    modifier: Modifier = Modifier,
    bottomBar: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    Column(modifier) {
        Box(Modifier.weight(1f).fillMaxWidth()) { content() }
        bottomBar()
    }
}

/**
 * The row of tabs at the bottom of the main screen; each tab takes an equal share of the width.
 * selectedTab is the index of the highlighted tab, in the order the tabs are given.
 */
@Composable
fun BottomBar(
    modifier: Modifier = Modifier,
    selectedTab: Int,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/**
 * One tab of the bottom bar: the tab's animation for its selected or unselected state, a dot when
 * showSignIndicator is set and a count badge when badgeCount is above zero.
 */
@Composable
fun RowScope.ActionBodyContainer(
    active: LottieComposition?,
    inactive: LottieComposition?,
    isSelected: Boolean,
    onClick: () -> Unit,
    showSignIndicator: Boolean = false,
    badgeCount: Int? = null,
) {
    Box(
        modifier = Modifier
            .weight(1f)
            .fillMaxSize()
            .semantics { selected = isSelected }
            .clickable(role = Role.Tab, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        LottieAnimation(
            composition = if (isSelected) active else inactive,
            modifier = Modifier.size(32.dp),
        )
        if (showSignIndicator) {
            Box(
                Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 24.dp, top = 8.dp)
                    .size(6.dp)
                    .background(getCustomColors().icon.attention, CircleShape)
            )
        }
        if (badgeCount != null && badgeCount > 0) {
            Text(
                text = badgeCount.toString(),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .padding(start = 28.dp, top = 4.dp)
                    .background(getCustomColors().icon.attention, CircleShape)
                    .padding(horizontal = 4.dp),
                color = getCustomColors().text.invert,
                fontSize = 10.sp,
            )
        }
    }
}
