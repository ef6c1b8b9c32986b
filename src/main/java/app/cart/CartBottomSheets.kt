/*
 * Compose pieces for a cart screen: a header with a select-all checkbox and a clear-cart action, a
 * reusable info message row, a gifts sheet, a promo codes sheet and a single gift tile. None of
 * them hold selection state. Values such as checked and selectedPromoId come from the caller, and
 * every tap is only reported through the passed callbacks, so the screen changes only when the
 * caller recomposes with new values. GiftsSheet reuses MessageRow for its bonus warning. The two
 * sheets hand item rendering to ProductsRowBuilder and PromoCodeRowBuilder inside a LazyRow.
 */
package app.cart

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import cart.main.ClearCartHandler
import cart.main.QueryChangeHandler
import cart.Cart
import app.catalog.ui.DelegateInvoker
import app.common.QuestionIconHandler
import app.categoryinfo.MultiActionLambda
import app.theme.CustomTheme
import app.widgets.CustomSurface
import app.widgets.ResourceButton
import coil.compose.AsyncImage
import coil.request.ImageRequest
import productdetail.ClickActionReference

/**
 * Header row: the left column holds the checkbox, its label and a count line, and the clear action
 * sits on the right. The clear title uses the plain resource when selectedProductAmount is 0 and
 * the countable one otherwise. The checkbox shows checked exactly as passed in, so tapping it does
 * not flip it until the caller supplies a new value.
 */
@Composable
fun ClearCartSection(
    selectedProductAmount: Int,
    giftAmount: Int,
    onClearCartIconClick: ClearCartHandler,
    modifier: Modifier,
    checked: Boolean,
    onSelectAllClick: ClickActionReference,
) {
    // count picks the plural form and the same number fills the format argument, so with 3
    // selected products the form for 3 is chosen and shows 3.
    val amountText: String = pluralStringResource(
        id = R.plurals.cart_product_count,
        count = selectedProductAmount,
        selectedProductAmount
    )
    // Resolved on every composition, but its text is used only when giftAmount is above zero.
    val rawGiftsText = pluralStringResource(
        id = R.plurals.cart_topay_gift_count,
        count = giftAmount,
        giftAmount
    )
    // With gifts, the header format joins both counts, so 2 products and 1 gift give the combined
    // string. With giftAmount 0 (or negative) only the product count is shown.
    val giftsText = if (giftAmount > 0) stringResource(
        id = R.string.cart_title_header,
        amountText,
        rawGiftsText
    ) else amountText
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) gives this column all width the clear button leaves free, which keeps the
        // button at its natural size at the right edge.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 12.dp, top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                //check-box
                CustomSurface(
                    modifier = Modifier
                        .padding(end = 12.dp)
                        .size(24.dp),
                    checked = checked,
                    onCheckedChange = onSelectAllClick,
                )
                // The label calls the same callback as the checkbox, so tapping the text toggles
                // select-all as well.
                Text(
                    text = stringResource(R.string.cart_select_all_fem),
                    modifier = Modifier.clickable {
                        onSelectAllClick()
                    },
                    style = CustomTheme.typography.body.regular,
                    color = CustomTheme.colors.text.primary,
                )
            }
            // The product count, with gifts added when there are any, shown in secondary colour
            // under the select-all line.
            Text(
                text = giftsText,
                modifier = Modifier
                    .padding(top = 8.dp),
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.secondary,
            )
        }
        //corzina button
        Text(
            text = stringResource(
                if (selectedProductAmount == 0) R.string.cart_clear_cart_button_title else R.string.cart_clear_cart_button_title_countable,
            ),
            style = CustomTheme.typography.link.large,
            color = CustomTheme.colors.text.tertiary,
            modifier = Modifier
                .clickable {
                    // The current count is passed as-is, including zero, so the callback receives
                    // the same number the title choice was based on.
                    onClearCartIconClick(selectedProductAmount)
                }
                .padding(8.dp),
        )

    }
}
/**
 * Full-width row with a fixed info icon, an 8dp gap and the message. Colours, text style, vertical
 * alignment and inner padding all come from the caller.
 */
@Composable
fun MessageRow(
    modifier: Modifier = Modifier,
    backgroundColor: Color,
    itemsIconColor: Color,
    message: String,
    textColor: Color,
    textStyle: TextStyle,
    verticalAlignment: Alignment.Vertical,
    padding: PaddingValues,
) {
    // Modifier order matters: background comes before padding, so the colour also fills the padded
    // area around the icon and text.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(backgroundColor)
            .padding(padding),
        verticalAlignment = verticalAlignment,
        horizontalArrangement = Arrangement.Start,
    ) {

        // contentDescription is null, so accessibility services read only the message text.
        Icon(
            painter = painterResource(id = R.drawable.cart_ic_info_outline_24),
            contentDescription = null,
            tint = itemsIconColor,
        )
        Spacer(
            modifier = Modifier
                .width(8.dp)
        )
        Text(
            text = message,
            color = textColor,
            style = textStyle,
        )
    }
}
/**
 * Gifts block: a title with a help icon, a horizontal strip of gifts and, when topPayBonuses is
 * true, a warning row. The help icon and the strip report to separate callbacks.
 */
@Composable
fun GiftsSheet(
    gifts: List<Cart.Gift>,
    onGiftsBottomSheetClick: MultiActionLambda,
    onQuestionIconClick: QuestionIconHandler,
    topPayBonuses: Boolean,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {

            Text(
                text = stringResource(R.string.cart_gifts),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.semiBold,
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )
            // question icon
            val interactionSource = remember { MutableInteractionSource() }
            // The interaction source is remembered so that the same instance, and its ripple
            // state, survives recomposition. The icon's clicks go only to onQuestionIconClick.
            Image(
                painter = painterResource(id = R.drawable.cart_question_2),
                contentDescription = null,
                modifier = Modifier.clickable(
                    interactionSource = interactionSource,
                    indication = ripple(),
                    onClick = onQuestionIconClick
                ),
            )
        }
        Spacer(
            modifier = Modifier
                .height(16.dp),
        )
        // gift images
        LazyRow(
            modifier = Modifier
                .clickable { onGiftsBottomSheetClick() },
        ) {
            // ProductsRowBuilder adds the gift items. The clickable on the enclosing LazyRow sends
            // taps on the strip to onGiftsBottomSheetClick, which takes no gift argument.
            ProductsRowBuilder(gifts)
        }
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        // The warning is shown only when bonuses are active. Its background is the accent surface
        // colour at 7% alpha.
        if (topPayBonuses) {
            MessageRow(
                backgroundColor = CustomTheme.colors.surface.accent.copy(alpha = .07f),
                itemsIconColor = CustomTheme.colors.icon.highlight,
                message = stringResource(R.string.cart_bonuses_activated_warning),
                textColor = CustomTheme.colors.text.primary,
                textStyle = CustomTheme.typography.body.small,
                verticalAlignment = Alignment.Top,
                padding = PaddingValues(
                    start = 16.dp, end = 16.dp, top = 8.dp, bottom = 8.dp
                ),
            )
        }
    }
}
/**
 * Promo codes block. The whole column, the plus button and the code strip all call
 * onPromocodesBottomSheetClick. Active-code selection is passed on to PromoCodeRowBuilder.
 */
@Composable
fun PromocodesSheet(
    modifier: Modifier,
    promocodes: List<PromoCode>,
    onPromocodesBottomSheetClick: DelegateInvoker,
    selectedPromoId: String?,
    changeActivePromoId: QueryChangeHandler,
) {
    // Holds the haptic feedback handle from LocalHapticFeedback and is passed to
    // PromoCodeRowBuilder as its context argument.
    val localContext = LocalHapticFeedback.current
    Column(
        modifier = modifier
            .clickable {
                onPromocodesBottomSheetClick()
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Spacer(
            modifier = Modifier
                .height(20.dp)
        )
        Row(
            modifier = Modifier,
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            Text(
                text = stringResource(R.string.cart_promo_header),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.semiBold,
            )
            Spacer(
                modifier = Modifier
                    .width(4.dp)
            )
            // Shows the list size directly: two codes show "2", and an empty list shows "0" above
            // an empty strip.
            Text(
                text = promocodes.size.toString(),
                modifier = Modifier
                    .padding(horizontal = 16.dp),
                color = CustomTheme.colors.text.secondary,
                style = CustomTheme.typography.title.light,
            )
            // The weighted spacer takes the leftover width and pushes the plus button to the end
            // of the row.
            Spacer(modifier = Modifier.weight(1f))
            ResourceButton(
                modifier = Modifier
                    .padding(end = 8.dp),
                onClick = { onPromocodesBottomSheetClick() },
                resource = R.drawable.cart_ic_plus,
            )
        }

        Spacer(
            modifier = Modifier
                .height(16.dp)
        )
        LazyRow(
            modifier = Modifier
                .clickable { onPromocodesBottomSheetClick() }
                .padding(start = 16.dp),
        ) {
            // selectedPromoId may be null. It is passed through unchanged along with
            // changeActivePromoId, and this composable neither reads nor updates either one.
            PromoCodeRowBuilder(
                items = promocodes,
                selectedPromoId = selectedPromoId,
                context = localContext,
                changeActivePromoId
            )
        }
    }
}
/**
 * Fixed 80dp-wide tile for one gift: its image with a gift badge in the top-right corner, then its
 * name beneath.
 */
@Composable
fun BannerHeader(
    gift: Cart.Gift
) {
    Column(
        modifier = Modifier
            .width(80.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Box stacks its children. The image fills it, and the badge overrides the default
        // TopStart alignment with TopEnd.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // Coil loads gift.image through a request built with the current context. Crop fills
            // the 80dp square and trims overflow instead of letterboxing.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(gift.image).build(),
                contentDescription = null,
                modifier = Modifier
                    .size(80.dp),
                contentScale = ContentScale.Crop,
            )
            // size comes before padding, so the badge takes a 20dp slot but is drawn at 16dp with
            // a 2dp inset from the image corner.
            Image(
                painter = painterResource(id = R.drawable.cart_gift_badge),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(20.dp)
                    .padding(2.dp),
            )
        }
        Spacer(
            modifier = Modifier
                .height(8.dp),
        )
        // Long names are cut at three lines with an ellipsis, so the tile height stays bounded.
        Text(
            text = gift.name,
            style = CustomTheme.typography.caption.medium,
            color = CustomTheme.colors.text.primary,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 3,
        )
    }
}
