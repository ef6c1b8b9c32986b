/*
 * Draws the shop details panel from a ShopComponent: the name with a close button, then address,
 * nearest subways, phone, today's schedule, tags, an optional warning header, and a show-more
 * button. Clicks are passed back to the component's onCloseClick and onShowMoreClick, which emit
 * its Outputs. Every color and typography lookup throws an Exception when LocalCustomColors or
 * LocalTypography has no value, so callers must compose these functions inside the custom theme.
 */
package app.shop.details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.banner2.TagRenderer
import app.banner2.TagStyle
import app.banner2.TagType
import app.format.RussianPhoneFormatter
import app.home.sections.workStatusText
import androidx.compose.runtime.currentComposer
import kotlinx.datetime.Clock
import kotlinx.datetime.TimeZone
import kotlinx.datetime.todayIn
import app.home.sections.SubwayList
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.AppButton
import app.widgets.ButtonStyle
import app.widgets.ResourceButton
import com.valnodor.mobileapp.R

/**
 * Full-width strip with a warning-colored background at 10% alpha, a warning-tinted icon and the
 * details title. ShopContent shows it only for few-product shops when the new design is on.
 */
@Composable
fun ShopHeader(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(
                color = (LocalCustomColors.current
                    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?"))
                    .common.warning.copy(alpha = 0.1f),
                shape = RectangleShape
            )
            .padding(horizontal = 16.dp, vertical = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).icon.warning
        )
        Spacer(modifier = Modifier.width(8.dp))
        Text(
            text = stringResource(R.string.shop_details_title),
            color = (LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
            style = (LocalTypography.current
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular
        )
    }
}

/**
 * isNewDesign only controls the few-product header; every other row is shown in both designs.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ShopContent(component: ShopComponent, isNewDesign: Boolean, modifier: Modifier = Modifier) {
    val shop = component.shop
    Column(modifier = modifier) {
        Column(modifier = Modifier.padding(16.dp)) {
            Row {
                // weight(1f) gives the name all width left over after its 12dp end padding and the
                // close button, so the button stays pinned to the row's end.
                Text(
                    text = shop.name,
                    modifier = Modifier.padding(end = 12.dp).weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.large
                )
                // The close button calls onCloseClick, which in DefaultShopComponent emits
                // CloseRequested.
                ResourceButton(
                    icon = R.drawable.close,
                    onClick = { component.onCloseClick() }
                )
            }
            Text(
                text = shop.address,
                modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                overflow = TextOverflow.Ellipsis,
                style = (LocalTypography.current
                    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular
            )

            Spacer(modifier = Modifier.height(8.dp))

            SubwayList(Modifier, shop.nearestSubway, currentComposer, 0, 1)

            // The phone row is skipped entirely for an empty number; otherwise the raw value goes
            // through RussianPhoneFormatter and only the text of its result is shown.
            if (shop.phoneNumber.value.isNotEmpty()) {
                Text(
                    text = RussianPhoneFormatter.format(shop.phoneNumber.value).text,
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular
                )
            }

            // The schedule entry is looked up by today's day of week in the device's time zone. If
            // items has no entry for that day, for example no SUNDAY key on a Sunday, scheduleText
            // stays null and the row below is not drawn.
            val scheduleText = shop.workSchedule.items[Clock.System.todayIn(TimeZone.currentSystemDefault()).dayOfWeek]?.let { workStatusText(it, currentComposer) }

            if (scheduleText != null) {
                Text(
                    text = scheduleText,
                    modifier = Modifier.padding(top = 12.dp).fillMaxWidth(),
                    overflow = TextOverflow.Ellipsis,
                    style = (LocalTypography.current
                        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).body.regular
                )
            }

            // FlowRow wraps chips onto new lines when the width runs out. Its 4dp top padding plus
            // each chip's 8dp top padding gives a 12dp gap above the first line, matching the 12dp
            // top padding of the rows above; the 8dp end padding separates chips horizontally.
            FlowRow(modifier = Modifier.padding(top = 4.dp)) {
                // one tag chip per shop tag
                shop.shopTags.forEach { _ ->
                    TagRenderer(
                        Modifier.padding(top = 8.dp, end = 8.dp),
                        null,
                        (LocalCustomColors.current
                            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.secondary,
                        TagStyle.Normal,
                        TagType.SilverBorder
                    )
                }
            }

            // Both conditions must hold: a few-product shop in the old design gets no header, and
            // the new design without the few-product flag gets none either.
            if (shop.isFewProduct && isNewDesign) {
                Spacer(modifier = Modifier.height(16.dp))
                ShopHeader()
            }
        }
        // The button sits in the outer Column, outside the 16dp-padded details column, so it gets
        // its own 16dp padding and always follows the details and any header.
        AppButton(
            text = stringResource(R.string.shop_details_show_more),
            onClick = { component.onShowMoreClick() },
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth(),
            style = ButtonStyle.Primary
        )
    }
}
