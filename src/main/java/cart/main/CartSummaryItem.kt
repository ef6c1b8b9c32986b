/*
 * Draws two rows of a lazy-list item from a Cart: a subtotal row with the order total at the right
 * end, and a credit row with a tappable info icon and the credit amount. The icon's click goes to
 * ShopActions.onInfoClick, and the class keeps no state beyond the values passed in.
 */
package cart.main

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.cart.IconLabel
import app.theme.CustomTheme
import cart.Cart
import com.valnodor.mobileapp.R

/**
 * Cart summary item rendered inside the lazy list: the subtotal row and the credit row.
 */
class CartSummaryItem(
    private val state: Cart,
    private val viewModel: ShopActions
) {
    /**
     * Exposed as a composable lambda with a LazyItemScope receiver, so a LazyColumn can pass it
     * directly as an item's content; both rows sit in that one item and read state each time it
     * composes.
     */
    val content: @Composable LazyItemScope.() -> Unit = {
        Row(
            Modifier
                .background(CustomTheme.colors.background.primary)
                .padding(start = 16.dp, end = 16.dp)
                .padding(top = 16.dp)
        ) {
            Text(
                stringResource(R.string.common_subtotal),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.regular
            )
            // The weighted spacer takes all leftover width, which pushes the total to the row's
            // end.
            Spacer(Modifier.weight(1f).align(Alignment.Bottom))
            Text(
                state.orderDetails.total.toString(),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.regular
            )
        }
        Row(
            Modifier
                .background(CustomTheme.colors.background.primary)
                .padding(16.dp)
        ) {
            Text(
                stringResource(R.string.cart_credit),
                modifier = Modifier.padding(top = 3.dp, end = 8.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.small
            )
            // remember keeps one interaction source across recompositions, so the ripple state is
            // not reset on every redraw.
            val interactionSource2 = remember { MutableInteractionSource() }
            // contentDescription is null, so accessibility services skip the icon.
            Image(
                painter = painterResource(R.drawable.question_circle),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource2,
                    indication = ripple(),
                    onClick = { viewModel.onInfoClick() }
                ),
            )
            Spacer(Modifier.weight(1f))
            // Shows orderDetails.amount.value after the weighted spacer, at the row's end.
            IconLabel(
                state.orderDetails.amount.value,
                style = CustomTheme.typography.body.small
            )
        }
    }
}
