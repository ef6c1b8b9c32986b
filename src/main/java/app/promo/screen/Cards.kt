/*
 * Renders the promo-code screen: a scaffold with a titled toolbar, a pull-to-refresh retry
 * container, optional filter tabs and a list of code cards. RetryableScreen collects four flows
 * from PromoViewModel and passes their current values down. PromoTabsContent turns tab clicks into
 * onPromoClick calls with the tab id. ForecastList shows either an empty-state placeholder or one
 * ForecastCard per code. Each card's copy button runs a ClipboardCopyAction, which puts the code
 * on the clipboard and reports it through the view model's onCopyClick.
 */
package app.promo.screen

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.composed
import app.banner2.PullRefreshLceWidget as RetryScreenContainer
import app.format.formatDotDate
import app.theme.CustomTheme
import app.toolbar.TitledToolbar
import app.club.Promocode
import com.valnodor.mobileapp.R
import widgets.ScreenScaffold
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.toLocalDateTime
import kotlinx.datetime.toInstant

@Composable
internal fun RetryableScreen(
    component: PromoViewModel,
) {
    // promoCodes drives the retry container's state, while the list the cards show comes from
    // getState on the next line; each collectAsState recomposes this screen when its flow emits.
    val screenState by component.promoCodes.collectAsState()
    val promoCodes by component.getState().collectAsState()
    val notifications by component.getNotifications().collectAsState()
    val isExpanded by component.getIsExpanded().collectAsState()
    // The order of this list is the order in which the tab titles are drawn.
    val tabs = listOf(PromoTab.ALL, PromoTab.PUBLIC, PromoTab.PERSONAL)
    ScreenScaffold(
        topBar = { PromoTopBar() },
        content = {
            RetryScreenContainer(
                state = screenState,
                onRefresh = component::onRetry,
                modifier = Modifier.fillMaxSize(),
                onRetryClick = component::onRetry,
                content = { _, _ ->
                    PromoTabsContent(
                        component = component,
                        promoCodes = promoCodes,
                        tabs = tabs,
                        notifications = notifications,
                        isExpanded = isExpanded,
                    )
                }
            )
        },
    )
}

/**
 * One code card: an optional purpose heading and description, the code in a dashed frame with a
 * copy button, and an optional expiry line.
 */
@Composable
private fun ForecastCard(
    promocode: Promocode,
    onTextCopied: (String) -> Unit,
) {
    // Read from the composition and captured by each card's ClipboardCopyAction, so the button
    // writes through this clipboard manager.
    val clipboardManager = LocalClipboardManager.current
    // The 24dp top padding separates consecutive cards, since the LazyColumn passes no spacing
    // between items.
    Column(modifier = Modifier.padding(top = 24.dp)) {

        // Purpose and description are each skipped when null, so a card may start directly with
        // the code frame.
        promocode.purpose?.let {
            Text(
                text = it,
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.title.body,
                modifier = Modifier.fillMaxWidth().padding(
                    bottom = 8.dp,
                )
            )
        }

        promocode.description?.let {
            Text(
                text = it,
                color = CustomTheme.colors.text.primary,
                style = CustomTheme.typography.body.regular,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Padding order matters: the 16dp vertical padding sits outside the dashed frame, and the
        // padding after promoCodeFrame insets the code and button inside it.
        Row(
            modifier =
                Modifier
                    .padding(vertical = 16.dp)
                    .promoCodeFrame()
                    .padding(
                        start = 16.dp,
                        top = 7.dp,
                        end = 7.dp,
                        bottom = 7.dp,
                    ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the code all the width the button leaves, which pushes the button
            // to the end of the frame.
            Text(
                text = promocode.number,
                style = CustomTheme.typography.body.regular,
                color = CustomTheme.colors.text.secondary,
                modifier =
                    Modifier.weight(1f),
            )
            val copyButtonColors = CustomTheme.colors.button

            // clickable comes after background and before padding, so the whole coloured area,
            // padding included, responds to taps.
            Box(
                modifier = Modifier
                    .background(
                        copyButtonColors.primary,
                        shape = RectangleShape,
                    )
                    .clickable(
                        onClick = ClipboardCopyAction(
                            clipboardManager,
                            onTextCopied,
                            promocode,
                        ),
                    )
                    .padding(
                        start = 10.dp,
                        top = 12.dp,
                        end = 10.dp,
                        bottom = 10.dp,
                    ),
            ) {
                Image(
                    painter = painterResource(image.CopyImage),
                    contentDescription = null,
                )
            }
        }
        // The expiry line appears only when the code has a dateTime, which is turned into an
        // instant using the device's current time zone.
        promocode.dateTime?.let { dateTime ->
            val timeZone = TimeZone.currentSystemDefault()
            // Whole hours from now until expiry, truncated toward zero: 30h ahead gives 30
            // (false), 23h59m gives 23 (true), 24h30m gives 24 (false), and any past date gives a
            // negative count, so it is also true.
            val isWithin24Hours =
                (dateTime.toInstant(timeZone) - Clock.System.now().toLocalDateTime(timeZone).toInstant(timeZone)).inWholeHours < 24

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // When the flag is set, an accent timer icon is added and the text switches to the
                // accent colour.
                if (isWithin24Hours) {
                    Icon(
                        painter = painterResource(image.TimerImage),
                        contentDescription = null,
                        tint = CustomTheme.colors.icon.accent,
                        modifier =
                            Modifier
                                .padding(end = 4.dp),
                    )
                }
                // Only the date part is formatted, so the time of day does not appear in the text.
                Text(
                    text = stringResource(
                        string.expired,
                        formatDotDate(dateTime.date),
                    ),
                    color =
                        if (isWithin24Hours) {
                            CustomTheme.colors.text.accent
                        } else {
                            CustomTheme.colors.text.secondary
                        },
                    style = CustomTheme.typography.caption.regular,
                )
            }
        }
    }
}

/**
 * Chooses between the placeholder and the card list from the nullable list alone; it keeps no
 * state of its own.
 */
@Composable
private fun ForecastList(
    forecastState: List<Promocode>?,
    onTextCopied: (String) -> Unit,
) {
    when {
        // A null list and an empty list show the same empty-state placeholder; only a non-empty
        // list reaches the LazyColumn.
        forecastState.isNullOrEmpty() -> {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                // Equal-weight spacers above and below split the free height evenly, which centres
                // the icon and both texts vertically.
                Spacer(modifier = Modifier.weight(1f))
                // The background painter sizes the box, and the 32dp icon is centred over it.
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .paint(painterResource(image.NoConnectionBackground)),
                ) {
                    Image(
                        painter = painterResource(image.NoConnection),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center).size(32.dp),
                    )
                }
                Text(
                    modifier =
                        Modifier
                            .padding(top = 20.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                    text = stringResource(string.loadigScr),
                    textAlign = TextAlign.Center,
                    style = CustomTheme.typography.title.heading,
                )
                Text(
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                    text = stringResource(string.pleaseWait),
                    textAlign = TextAlign.Center,
                    style = CustomTheme.typography.body.regular,
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        else -> {
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 18.dp),
            ) {
                // forecastState is non-null here because isNullOrEmpty returned false; each item
                // becomes one card.
                items(forecastState) {
                    ForecastCard(
                        it,
                        onTextCopied,
                    )
                }
            }
        }
    }
}

/** The three tabs; id is the filter that onPromoClick takes. */
internal enum class PromoTab(val id: String, val title: Int) {
    // The component's filter starts as "", which keeps every code.
    ALL("", R.string.promo_tab_all),
    /**
     * These ids are also compared with the notifications value to decide which tab title is
     * highlighted.
     */
    PUBLIC("public", R.string.promo_tab_public),
    PERSONAL("personal", R.string.promo_tab_personal),
}

@Composable
private fun PromoTopBar() {
    TitledToolbar(title = stringResource(R.string.promo_title))
}

/** Tabs (for a signed-in user) over the list of the selected tab's codes. */
@Composable
private fun PromoTabsContent(
    component: PromoViewModel,
    promoCodes: List<Promocode>?,
    tabs: List<PromoTab>,
    notifications: String,
    isExpanded: Boolean,
) {
    // The filtered list starts empty: the first draw selects the current tab.
    LaunchedEffect(Unit) { if (promoCodes == null) component.onPromoClick(notifications) }
    Column {
        // The tab row is drawn only when isExpanded is true; the list below is shown either way.
        if (isExpanded) {
            Row(Modifier.padding(horizontal = 12.dp)) {
                // Each title calls onPromoClick with its id, and the title whose id equals
                // notifications is drawn in the primary colour, so the highlight follows the
                // notifications flow rather than any local state.
                tabs.forEach { tab ->
                    Text(
                        text = stringResource(tab.title),
                        modifier = Modifier.clickable { component.onPromoClick(tab.id) }.padding(8.dp),
                        color = if (tab.id == notifications) CustomTheme.colors.text.primary else CustomTheme.colors.text.secondary,
                        style = CustomTheme.typography.title.h6Medium,
                    )
                }
            }
        }
        // Copy clicks from every card reach the view model through onCopyClick, carrying the
        // copied code number.
        ForecastList(promoCodes, component::onCopyClick)
    }
}

/** The dashed frame around a code. */
internal fun Modifier.promoCodeFrame(): Modifier = composed { DashedBorderModifier(this, currentComposer, 0) }
