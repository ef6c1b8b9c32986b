/*
 * Lays out the cart's order sheet, with an order panel that slides in from the bottom while the
 * sheet is not hidden, and renders a single gift row. One scaffold state, created in
 * OrderBottomSheet, is shared by the sheet, by the panel's visibility and by both launched
 * effects. That way the gift hiding, the panel animation and the close callback all follow the
 * same sheet transitions. OrderSummaryItem stands apart and takes its colours and typography from
 * composition locals.
 */
package app.cart

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberBottomSheetScaffoldState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import cart.Cart.Gift
import app.theme.CustomBottomSheet
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import catalog2.Money
import coil.compose.AsyncImage
import coil.request.ImageRequest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderBottomSheet(
    paidTotal: Money?,
    totalAmount: Money,
    shouldShowProgressBar: Boolean,
    showGetButton: Boolean,
    onOrderClick: () -> Unit,
    gifts: List<Gift>,
    focusManager: FocusManager,
    onBottomSheetClosed: () -> Unit,
) {
    // confirmValueChange rejects any move to PartiallyExpanded, so the sheet only settles Expanded
    // or Hidden, even though skipPartiallyExpanded is false.
    val state = rememberBottomSheetScaffoldState(
        bottomSheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = false,
            confirmValueChange = { sheetState ->
                sheetState != SheetValue.PartiallyExpanded
            },
        ),
    )
    // The Box fills the screen so that the panel can be aligned to its bottom centre, drawn over
    // the sheet.
    Box(modifier = Modifier.fillMaxSize()) {
        CustomBottomSheet(
            title = null,
            callbackState = state,
            leftSideUI = { state ->
                CartPromoHeaderContent(
                    state = state,
                    gifts = gifts,
                    keyboardController = focusManager,
                )
            },
        )
        // The lambda returns the panel's full height as the offset, so the panel enters from below
        // the bottom edge and leaves the same way.
        AnimatedVisibility(
            visible = state.bottomSheetState.currentValue != SheetValue.Hidden,
            modifier = Modifier.align(Alignment.BottomCenter),
            enter = slideInVertically { it },
            exit = slideOutVertically { it },
        ) {
            // The panel receives onBottomSheetClosed as well as the order callback.
            OrderPanel(
                paidTotal,
                totalAmount,
                shouldShowProgressBar,
                showGetButton,
                onOrderClick,
                onBottomSheetClosed,
            )
        }
    }
    // Keyed on Unit, this starts once when the sheet enters composition and is not restarted by
    // recomposition.
    LaunchedEffect(Unit) {
        handleGiftHiding(callbackState = state)
    }
    // Re-runs whenever either value changes; onBottomSheetClosed fires only after the sheet has
    // been shown and then settles hidden.
    val wasShown = remember { mutableStateOf(false) }
    LaunchedEffect(state.bottomSheetState.targetValue, state.bottomSheetState.currentValue) {
        if (state.bottomSheetState.currentValue != SheetValue.Hidden) {
            wasShown.value = true
        } else if (state.bottomSheetState.targetValue == SheetValue.Hidden && wasShown.value) {
            wasShown.value = false
            onBottomSheetClosed()
        }
    }
}

/**
 * Shows one gift as a 78dp cropped image, with its name and info stacked beside it.
 */
@Composable
fun OrderSummaryItem(
    item: Gift,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .height(IntrinsicSize.Max)
            .padding(horizontal = 26.dp),
    ) {
        AsyncImage(
            model = ImageRequest.Builder(LocalContext.current)
                .data(item.imageUrl)
                .build(),
            contentDescription = null,
            modifier = Modifier.size(78.dp),
            placeholder = painterResource(2131231355),
            contentScale = ContentScale.Crop,
        )
        Spacer(modifier = Modifier.width(16.dp))
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // These lookups throw if no custom theme provides the locals. The second pair reads
            // the same locals again for the info text.
            val primaryColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val primaryTypography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            Text(
                text = item.name,
                modifier = Modifier.fillMaxWidth(),
                color = primaryColors.text.primary,
                style = primaryTypography.body.text,
            )
            val secondaryColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val secondaryTypography = LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            // The info text uses the same body style as the name and differs only in its secondary
            // colour.
            Text(
                text = item.info,
                modifier = Modifier.fillMaxWidth(),
                color = secondaryColors.text.secondary,
                style = secondaryTypography.body.text,
            )
        }
    }
}
