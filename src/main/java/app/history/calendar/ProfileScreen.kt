/*
 * Renders the bonus operation history as a scrollable list that refreshes on pull and pages as it
 * scrolls. ProfileScreen collects the listener's paged state and hands it to PullRefreshLceWidget,
 * which calls back with the loaded history once it is available. ProfileContent then lays out one
 * DayChangeRow per loaded operation and asks the listener for the next page when the end of the
 * list is reached. Each row shows the operation's formatted date and time and its description on
 * the left, and up to two bonus amounts on the right.
 */
package app.history.calendar

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout as SlotContainer
import app.club.Operation
import app.club.OperationHistory
import app.format.dayMonthTimeRuFormat
import catalog2.BonusAmount.Companion.formatAmount
import app.theme.CustomTheme.colors
import app.theme.CustomTheme.typography
import app.ui.utils.PagedState
import app.ui.utils.onEndReached
import androidx.compose.runtime.currentComposer
import kotlinx.datetime.toJavaLocalDateTime

@Composable
fun ProfileScreen(
    component: HistoryListener,
) {
    // collectAsState recomposes the screen every time the component emits a new paged state.
    val state by component.state.collectAsState()

    // The content lambda only builds the list from the history the widget passes in; its second
    // argument is ignored here.
    SlotContainer(
        leadingSlot = { Text(stringResource(R.string.history)) },
        content = {
            PullRefreshLceWidget(state, component::onRetry, component::onRetry) { history, _ ->
                ProfileContent(
                    state = state,
                    history = history,
                    onLoadNext = component::onLoadNext,
                )
            }
        },
    )
}

@Composable
fun DayChangeRow(change: Operation) {
    Row(Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
        // The weighted column takes all width left over after the end-aligned amount column is
        // measured.
        Column(Modifier.weight(1f)) {
            Text(
                text = change.dateTime.toJavaLocalDateTime().format(dayMonthTimeRuFormat),
                color = colors.text.primary,
                style = typography.body.medium,
            )
            Text(
                text = change.description,
                modifier = Modifier.padding(vertical = 2.dp),
                color = colors.text.secondary,
                style = typography.caption.regular,
            )
        }
        Column(horizontalAlignment = Alignment.End) {
            // bonusDelta is signed: a positive value gets a plus, a negative one an en dash before
            // its absolute value, and zero hides the row entirely, so -150 shows as the dash
            // followed by formatAmount(150).
            val increasedBalance = change.bonusDelta.value
            if (increasedBalance != 0) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    val sign = if (increasedBalance > 0) "+" else "–"
                    Text(
                        text = sign + formatAmount(kotlin.math.abs(increasedBalance)),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = colors.text.primary,
                        style = typography.body.medium,
                    )
                    Icon(painterResource(2131231295), contentDescription = null, tint = colors.icon.primary)
                }
            }
            // The debit is always shown with a dash in front of its absolute value, so 200 and
            // -200 both render as a debit of 200, and zero hides the row.
            val reducedBalance = change.debitedBonusDelta.value
            if (reducedBalance != 0) {
                // The top padding separates this row from the bonusDelta row when both are shown.
                Row(
                    modifier = Modifier.padding(top = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Text and icon use secondary colours here, unlike the primary-coloured
                    // bonusDelta row above.
                    Text(
                        "–" + formatAmount(kotlin.math.abs(reducedBalance)),
                        modifier = Modifier.padding(horizontal = 4.dp),
                        color = colors.text.secondary,
                        style = typography.body.medium,
                    )
                    Icon(painterResource(2131231295), contentDescription = null, tint = colors.icon.secondary)
                }
            }
        }
    }
}

@Composable
fun ProfileContent(
    state: PagedState<OperationHistory>,
    history: OperationHistory,
    onLoadNext: () -> Unit,
) {
    // rememberLazyListState keeps the scroll position across recompositions, so appended pages do
    // not reset the list.
    val listState = rememberLazyListState()
    // Requests the next page when the list is scrolled near its end
    listState.onEndReached(state, history.hasNextPage, onLoadNext, currentComposer, 0)
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        state = listState,
    ) {
        // One lazy item is emitted per operation, in list order; the items have no key, so they
        // are tracked by position.
        history.operations.forEach { operation ->
            item {
                DayChangeRow(operation)
            }
        }
    }
}
