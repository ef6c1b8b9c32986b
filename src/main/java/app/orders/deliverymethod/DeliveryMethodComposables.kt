/*
 * Draws the delivery method screen for a CartComponent2: a scaffold with the cart message toolbar
 * on top and a pull-to-refresh list fed by the component's deliveryMethods flow. Each delivery
 * option becomes a tappable card row, and tapping it passes the option's type to
 * onSelectDeliveryType. Refresh and retry both call the component's onRefresh, so loading and
 * errors stay in the component and these functions only read state and forward clicks.
 */
package app.orders.deliverymethod

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.PullRefreshLceWidget
import widgets.ScreenScaffold as ScreenLayout
import app.theme.CustomTheme
import com.valnodor.mobileapp.R
import order_placement.DeliveryOption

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
    // Reading .value on the collected state makes this function recompose whenever the component
    // emits a new loadable state.
    val state = component.deliveryMethods.collectAsState().value
    // Pull-to-refresh and the retry action both call the same onRefresh. The content lambda
    // ignores its second argument and uses only the loaded options list.
    PullRefreshLceWidget(
        state = state,
        onRefresh = component::onRefresh,
        onRetryClick = component::onRefresh,
    ) { options, _ ->
        DeliveryMethodList(options, component, modifier)
    }
}

/** The toolbar, whose title tells whether there is anything to deliver (CartMessageContent). */
@Composable
fun DeliveryMethodToolbar(component: CartComponent2) {
    // CartMessageContent returns a composable function value, which is invoked here with the
    // current composer instead of being called as a composable.
    CartMessageContent(component).invoke(currentComposer, 0)
}

/**
 * Список доступных способов доставки: a scrolling column, the no-items line when the component
 * says so, then one row per option; courier options say courier, the others pickup.
 */
@Composable
fun DeliveryMethodList(
    options: List<DeliveryOption>,
    component: CartComponent2,
    modifier: Modifier = Modifier,
) {
    // verticalScroll comes before padding, so the 16 dp padding scrolls with the content instead
    // of staying fixed around it.
    Column(modifier = modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        if (!component.isCartEmpty()) {
            Text(
                stringResource(R.string.order_placement_text_mocked_no_items),
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.primary,
            )
        }
        for (option in options) {
            // Example: a CourierDeliveryOption or a TypedDeliveryOption gets the courier title,
            // and any other subclass gets the self-delivery title. Every row gets the same
            // subtitle resource.
            val isCourier = option is DeliveryOption.CourierDeliveryOption || option is DeliveryOption.TypedDeliveryOption
            // The click lambda captures this iteration's option, so each row reports its own type.
            OrderOptionRow(
                title = stringResource(
                    if (isCourier) R.string.order_placement_delivery_method_name_courier
                    else R.string.order_placement_delivery_method_name_self,
                ),
                subtitle = stringResource(R.string.order_placement_text_mocked_two_items),
                onClick = { component.onSelectDeliveryType(option.type) },
                modifier = Modifier.padding(top = 16.dp),
            )
        }
    }
}

@Composable
fun OrderOptionRow(
    title: String,
    subtitle: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // remember, keyed on onClick, keeps one wrapper lambda for the clickable modifier until a
    // different onClick instance is passed.
    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .background(CustomTheme.colors.common.backgroundCard)
                .clickable(onClick = remember(onClick) { { onClick() } })
                .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width the chevron leaves, so the icon stays at
        // the row's end.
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

        // A null content description leaves the chevron unannounced by accessibility services.
        Icon(
            painterResource(R.drawable.ic_chevron_right_24),
            null,
        )
    }
}
