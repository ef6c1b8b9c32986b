/*
 * Renders the loyalty screen from a LoyaltyActions component. RetryScreen collects the component's
 * state and passes it to a state container, with a content lambda that draws PrivilegesContent and
 * a retry callback wired to the component. PrivilegesContent holds no state of its own. It lays
 * out the card, tier badge, history button and one row per privilege, and forwards each tap to the
 * callback it was given. The layout reads the custom palette from a composition local, so it must
 * run inside CustomTheme.
 */
package loyalty

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import app.club.NorviTecPrivileges
import app.banner2.ClickableText as SettingsButton
import app.banner2.SlotLayout as SlotContainer
import app.banner2.LceWidget as StateContainer
import app.loyalty.show as LoyaltyCard
import app.loyalty.LoyaltyCard as TierBadge
import app.theme.LocalCustomColors
import app.theme.getCustomColors as getColors
import app.theme.getCustomTypography as getTypography

@Composable
fun RetryScreen(
    component: LoyaltyActions,
) {
    // The by delegate reads the collected State, so this composable recomposes each time the
    // component emits.
    val state by component.state.collectAsState()
    SlotContainer(
        leadingSlot = LoyaltyComposables.backgroundComposable,
    ) {
        // The content lambda takes the privileges and a second argument that is ignored here. All
        // three click handlers are bound as method references on the same component.
        StateContainer(
            state = state,
            content = { privileges, _ ->
                PrivilegesContent(
                    privileges = privileges,
                    onBarCodeClick = component::onBarCodeClick,
                    onOperationHistoryClick = component::onOperationHistoryClick,
                    onClubClick = component::onClubClick,
                )
            },
            onRetryClick = component::onRetryClick
        )
    }
}

@Composable
fun PrivilegesContent(
    privileges: NorviTecPrivileges,
    onBarCodeClick: () -> Unit,
    onOperationHistoryClick: () -> Unit,
    onClubClick: () -> Unit,
) {
    // verticalScroll comes before padding, so the 16 dp bottom gap sits inside the scrolled
    // content and is reached only at the end of the list.
    Column(
        modifier = Modifier.fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(
                bottom = 16.dp
            ),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Top block: a 16 dp gap, the card, another 16 dp gap, then the tier badge, each inset 16
        // dp at the sides.
        Column {
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            // Tapping the card is the only way this layout triggers onBarCodeClick.
            LoyaltyCard(
                norviTec = privileges.norviTec,
                onClick = onBarCodeClick,
                modifier = Modifier.padding(horizontal = 16.dp),
            )
            Spacer(
                modifier = Modifier.height(16.dp)
            )
            TierBadge(
                modifier = Modifier.padding(horizontal = 16.dp),
                norviTec = privileges.norviTec,
            )
        }
        // The label is uppercased in code, so the resource string can stay in normal case.
        AppButton(
            text = stringResource(R.string.text_operation_history).uppercase(),
            onClick = onOperationHistoryClick,
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 24.dp),
            style = ButtonStyle.Secondary,
        )
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            Spacer(
                modifier = Modifier.height(24.dp)
            )
            // One row per privilege, in list order. An empty list gives no rows, leaving only the
            // spacers, divider and bottom button.
            privileges.privileges.forEach { item ->
                Row(
                    modifier = Modifier.padding(
                        horizontal = 16.dp,
                        vertical = 10.dp
                    ),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The name is resolved against the current Context. Its weight of 1 lets it
                    // take the leftover width, which pushes the trailing element to the right
                    // edge. Disabled privileges show the name at half opacity.
                    Text(
                        text = item.name.toString(LocalContext.current),
                        style = getTypography().body.regularLight,
                        color = if (item.isEnabled) {
                            getColors().text.primary
                        } else {
                            getColors().text.primary.copy(alpha = 0.5f)
                        },
                        modifier = Modifier.weight(1f),
                    )
                    Spacer(
                        modifier = Modifier.width(12.dp)
                    )
                    // Branches are checked in order. A disabled item shows only a faded lock, even
                    // if it has a value. An enabled item with a value such as "5" shows that
                    // value, preceded by a gem when withGem is set. An enabled item with an empty
                    // value falls through to the small arrow.
                    when {
                        !item.isEnabled -> {
                            Icon(painterResource(R.drawable.ic_lock), null, modifier = Modifier.size(24.dp), tint = getColors().palette.accent.copy(alpha = 0.5f))
                        }
                        item.value.length > 0 -> {
                            if (item.withGem) {
                                Icon(
                                    painterResource(R.drawable.ic_diamond),
                                    contentDescription = null,
                                    tint = getColors().palette.accent
                                )
                                Spacer(
                                    modifier = Modifier.width(4.dp)
                                )
                            }
                            // maxLines of 1 keeps long values on one line beside the name.
                            Text(
                                item.value,
                                style = getTypography().body.regularBold,
                                color = getColors().palette.accent,
                                maxLines = 1
                            )
                        }
                        else -> Icon(
                            painterResource(R.drawable.ic_arrow_forward),
                            contentDescription = null,
                            tint = getColors().palette.accent,
                            modifier = Modifier.padding(
                                end = 5.dp
                            ).size(14.dp)
                        )
                    }
                }
            }
            Spacer(
                modifier = Modifier.height(8.dp)
            )
            // The custom palette is only available inside CustomTheme
            val customColors = LocalCustomColors.current
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            // The divider colour comes from the custom palette. Rendering outside CustomTheme
            // throws before this line is reached.
            HorizontalDivider(
                modifier = Modifier.padding(horizontal = 16.dp),
                color = customColors.stroke.defaultStroke,
            )
            // Last element of the screen; it uses the same uppercase labelling as the history
            // button and calls onClubClick.
            SettingsButton(
                text = stringResource(R.string.text_logout_button).uppercase(),
                onClick = onClubClick,
                contentPadding = PaddingValues(horizontal = 16.dp),
            )
        }
    }
}
