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

import kotlinx.datetime.TimeZone
import kotlinx.datetime.toInstant

@Composable
internal fun RetryableScreen(
    component: PromoViewModel,
) {
    val screenState by component.promoCodes.collectAsState()
    val promoCodes by component.state.collectAsState()
    val notifications by component.notifications.collectAsState()
    val isExpanded by component.isExpanded.collectAsState()
    val tabs = listOf(PromoTab.ALL, PromoTab.PUBLIC, PromoTab.PERSONAL)
    ScreenScaffold(
        topBar = { PromoTopBar() },
        content = {
            RetryScreenContainer(
                screenState = screenState,
                onRefresh = component::onRetryClick,
                containerModifier = Modifier.fillMaxSize(),
                onRetryAction = component::onRetryClick,
                placeholder = { PromoPlaceholder() },
                content = {
                    PromoTabsContent(
                        component = component,
                        promoCodes = promoCodes,
                        tabs = tabs,
                        notifications = notifications ?: listOf(),
                        isExpanded = isExpanded,
                    )
                }
            )
        },
    )
}

@Composable
private fun ForecastCard(
    promocode: Promocode,
    onTextCopied: (String) -> Unit,
) {
    val clipboardManager = LocalClipboardManager.current
    Column(modifier = Modifier.padding(top = 24.dp)) {

        // Missing purpose or description just leaves that text out; no space is reserved for it.
        promocode.purpose?.let {
            Text(
                text = it,
                color = appColors.TextAndIcon.textPrimary,
                style = appTypography.CardTitle,
                modifier = Modifier.fillMaxWidth().padding(
                    bottom = 8.dp,
                )
            )
        }

        promocode.description?.let {
            Text(
                text = it,
                color = appColors.TextAndIcon.textPrimary,
                style = appTypography.MediumText,
                modifier = Modifier.fillMaxWidth()
            )
        }

        // Modifier order matters here: the vertical 16.dp sits outside the frame as spacing, and
        // the later padding insets the number and button inside it.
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
            // Weight takes all width the button leaves, so the copy button stays at the end
            // however long the number is.
            Text(
                text = promocode.number,
                style = appTypography.BodyText,
                color = appColors.TextAndIcon.textSecondary,
                modifier =
                    Modifier.weight(1f),
            )
            val copyButtonColors = appColors.ButtonTextButton

            // Background and clickable come before padding, so the tinted area and touch target
            // both include the padding.
            Box(
                modifier = Modifier
                    .background(
                        copyButtonColors.backgroundColor,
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
        // Without an expiry date no date row is drawn at all.
        promocode.dateTime?.let { dateTime ->
            val timeZone = TimeZone.currentSystemDefault()
            // inWholeHours truncates toward zero, so 23 h 59 min gives 23 and highlights, 24 h 30
            // min gives 24 and does not; a date already past gives a negative count and is
            // highlighted too.
            val isWithin24Hours =
                (dateTime.toInstant(timeZone) - currentLocalDateTime().toInstant(timeZone)).inWholeHours < 24

            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The timer icon and the brand colour below switch on the same flag, so they
                // always appear together.
                if (isWithin24Hours) {
                    Icon(
                        painter = painterResource(image.TimerImage),
                        contentDescription = null,
                        tint = appColors.Icon.brand,
                        modifier =
                            Modifier
                                .padding(end = 4.dp),
                    )
                }
                Text(
                    text = stringResource(
                        string.expired,
                        dateTime.a().toFormattedDate(),
                    ),
                    color =
                        if (isWithin24Hours) {
                            appColors.TextAndIcon.brand
                        } else {
                            appColors.TextAndIcon.textSecondary
                        },
                    style = appTypography.SmallText,
                )
            }
        }
    }
}

@Composable
private fun ForecastList(
    forecastState: List<Promocode>?,
    onTextCopied: (String) -> Unit,
) {
    when {
        // A null list and an empty list show the same waiting placeholder; only a non-empty list
        // reaches the LazyColumn.
        forecastState.isNullOrEmpty() -> {
            Column(
                modifier = Modifier.padding(horizontal = 16.dp),
            ) {
                // This spacer and the one at the end have equal weights, so leftover height is
                // split evenly and the placeholder sits centred between them.
                Spacer(modifier = Modifier.weight(1f))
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
                    style = appTypography.Headline,
                )
                Text(
                    modifier =
                        Modifier
                            .padding(top = 8.dp)
                            .padding(horizontal = 16.dp)
                            .fillMaxWidth(),
                    text = stringResource(string.pleaseWait),
                    textAlign = TextAlign.Center,
                    style = appTypography.MediumText,
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }

        else -> {
            // Bottom content padding keeps the last card off the screen edge without clipping
            // items while they scroll.
            LazyColumn(
                modifier = Modifier.padding(horizontal = 16.dp),
                contentPadding = PaddingValues(bottom = 18.dp),
            ) {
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
