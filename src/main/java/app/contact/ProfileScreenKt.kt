/*
 * Draws the profile screen body as one column. At the top is a clickable header with the user's
 * name and formatted phone. Below it is a loyalty block built from the profile's norviTec value,
 * then a list of clickable menu rows, each wired to the matching ProfileInteractor handler. Which
 * blocks and rows appear depends on norviTec and its status. The orders row also shows a trailing
 * indicator built from ordersCount.
 */
package app.contact

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.ClickableText
import app.format.formatPhoneDashed
import app.loyalty.LoyaltyCard as LoyaltyCardContent
import app.loyalty.show
import app.profile.ProfileInteractor
import app.theme.getCustomColors
import app.theme.getCustomTypography
import catalog2.OrdersCount
import catalog2.Profile

/**
 * Profile header (avatar, name, phone), the loyalty card block and the account menu.
 */
@Composable
fun ProfileContent(
    component: ProfileInteractor,
    profile: Profile.FullProfile,
    ordersCount: OrdersCount?
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        // Padding placed before clickable keeps the 4dp bottom gap outside the touch area, while
        // the 16dp padding after it lies inside. Clicks go to ProfileClickLambda with the
        // component.
        Row(
            modifier = Modifier
                .padding(bottom = 4.dp)
                .fillMaxWidth()
                .clickable(onClick = ProfileClickLambda(component))
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(2131231255),
                contentDescription = null,
                modifier = Modifier.padding(end = 12.dp)
            )
            Column(modifier = Modifier.weight(1f)) {
                // A missing first or last name becomes an empty string, so a profile with neither
                // name shows a single space.
                Text(
                    text = "${profile.userProfile.firstName?.value.orEmpty()} ${profile.userProfile.lastName?.value.orEmpty()}",
                    style = getCustomTypography().body.large,
                    color = getCustomColors().text.primary
                )
                Text(
                    text = profile.userProfile.phone.value.formatPhoneDashed(),
                    style = getCustomTypography().caption.regular,
                    color = getCustomColors().text.secondary
                )
            }
            Icon(
                painter = painterResource(2131231252),
                contentDescription = null,
                modifier = Modifier.padding(start = 8.dp)
            )
        }
        val norviTec = profile.userProfile.norviTec
        // show is called on every render with norviTec as it is, possibly null, unlike the card
        // below.
        show(
            norviTec,
            component::onPhoneClick,
            Modifier
                .padding(bottom = 16.dp)
                .padding(horizontal = 16.dp)
        )
        // The loyalty card is drawn only when the profile has norviTec data.
        if (norviTec != null) {
            LoyaltyCardContent(
                Modifier
                    .fillMaxWidth()
                    .padding(bottom = 24.dp)
                    .padding(horizontal = 16.dp),
                norviTec
            )
        }
        // The trailing slot calls the composable returned by visibilityIndicator for the current
        // ordersCount, which may be null.
        ClickableText(
            stringResource(2131952631),
            component::onOrdersClick,
            textStyle = getCustomTypography().body.medium,
            trailingContent = { visibilityIndicator(ordersCount)() }
        )
        ClickableText(
            stringResource(2131952623),
            component::onEmailClick,
            textStyle = getCustomTypography().body.medium
        )
        ClickableText(
            stringResource(2131952632),
            component::onSettingsClick,
            textStyle = getCustomTypography().body.mediumAccent
        )
        // The row wired to onAuthClick appears only when norviTec exists and has a status; a null
        // norviTec also hides it through the safe call.
        val loyaltyStatus = norviTec?.status
        if (loyaltyStatus != null) {
            ClickableText(
                stringResource(2131952633),
                component::onAuthClick,
                textStyle = getCustomTypography().body.medium
            )
        }
        // The last row turns off its divider, since no row follows it.
        ClickableText(
            stringResource(2131952636),
            component::onSupportClick,
            textStyle = getCustomTypography().body.medium,
            showDivider = false
        )
    }
}
