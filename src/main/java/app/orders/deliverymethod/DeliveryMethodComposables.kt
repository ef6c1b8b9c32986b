package app.orders.deliverymethod

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import app.banner2.ScreenLayout
import app.theme.CustomTheme
import com.valnodor.mobileapp.R

@Composable
fun DeliveryMethodContent(
    component: CartComponent2,
    modifier: Modifier = Modifier,
) {
    ScreenLayout(
        modifier = modifier.fillMaxSize(),
        topBar = { DeliveryMethodToolbar(component) },
        content = { RefreshableDeliveryMethods(component) },
    )
}

@Composable
fun RefreshableDeliveryMethods(
    component: CartComponent2,
    modifier: Modifier = Modifier,
) {
    // Reading .value here recomposes this widget on every new emission of deliveryMethods.
    val state = component.deliveryMethods.collectAsState().value
    // Pull-to-refresh and the error retry button share one reload path, so both behave the same.
    PullRefreshLceWidget(
        state = state,
        onRefresh = component::onRefresh,
        onRetryClick = component::onRefresh,
    ) {
        DeliveryMethodList(it, component, modifier)
    }
}

@Composable
fun OrderOptionRow(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(CustomTheme.colors.background.surface)
                .clickable(onClick = remember(onClick) { { onClick() } })
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1 gives the text column all remaining width, keeping the chevron pinned to the
        // row's end.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                title,
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.primary,
            )
            Text(
                subtitle,
                style = CustomTheme.typography.caption.regular,
                color = CustomTheme.colors.text.secondary,
            )
        }

        Icon(
            painterResource(R.drawable.ic_chevron_right_24),
            null,
        )
    }
}
