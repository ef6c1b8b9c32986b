/*
 * Composes the event screen and one filter-section toolbar. renderComponent collects the
 * component's flows as state, remembers a coroutine scope, a list scroll state, a selected item
 * and a first-load flag, and starts an EventsStateEffect keyed on a successful events state. It
 * then hands all of this to a SlotContainer as header and body lambdas. renderSection picks a
 * title for the section, puts a close icon in the leading slot, and shows an action button only
 * when that section has a selection. Each function opens a restart group and, on closing it,
 * registers a scope object that calls it again with the same arguments.
 */
package garmelix

import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.createCompositionCoroutineScope
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import app.banner2.SlotLayout as SlotContainer
import app.eventfilter.EventFilterData
import app.eventfilter.EventsState
import app.events.grouping.EventFilterState
import app.ui.utils.LoadableState
import resources.StringResources
import app.toolbar.SlotToolbar
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope

fun renderComponent(
    component: GarmeLixComponent,
    modifier: Modifier,
    composer: Composer,
    changed: Int,
) {
    // The restart group must be closed by endRestartGroup at the end of the function; the scope
    // returned there is what re-runs this function on recomposition.
    val composer: Composer = composer.startRestartGroup(1337134489)
    var effectiveChanged = changed
    // When the caller gave no change information for component, the code checks it against the
    // previous composition here and records whether it differs.
    if ((changed and 0xe) == 0) {
        effectiveChanged = changed or (if (composer.changed(component)) 4 else 2)
    }
    // The modifier is always treated as its default value.
    effectiveChanged = effectiveChanged or 0x30
    val modifier1: Modifier
    // When nothing changed and the composer allows skipping, the body is skipped and the incoming
    // modifier is kept for the restart scope.
    if ((effectiveChanged and 0x5b) == 18 && composer.skipping) {
        composer.skipToGroupEnd()
        modifier1 = modifier
    } else {
        // In the non-skipped path, the modifier passed in is replaced by a plain Modifier.
        modifier1 = Modifier
        val dayEvents = component.dayEvents.collectAsState(composer)
        val secondMessages = component.secondMessages.collectAsState(composer)
        val selectedDay = component.selectedDay.collectAsState(composer)
        val selectedDayPosition = component.selectedDayPosition.collectAsState(composer)
        val eventsState = component.eventsState.collectAsState(composer)
        // eventsList starts as a loadable state holding an empty list until its flow emits.
        val eventsList = component.eventsList.collectAsState(
            LoadableState(data = emptyList<Any>()),
            null,
            composer,
            72,
            2,
        )
        val selectedShops = component.selectedShopsState.collectAsState(composer)
        val draftFilters = component.draftFilters.collectAsState(composer)
        val filters = component.filters.collectAsState(composer)
        val currentEvent = component.currentEvent.collectAsState(composer)
        val shopEvents = component.shopEvents.collectAsState(composer)
        val eventsCalendar = component.eventsCalendar.collectAsState(composer)
        val bannersState = component.bannersState.collectAsState(composer)
        // The coroutine scope is created once and tied to this composition, so its jobs are
        // cancelled when the composition leaves.
        var rememberedValue: Any? = composer.rememberedValue()
        if (rememberedValue == Composer.Empty) {
            rememberedValue = createCompositionCoroutineScope(EmptyCoroutineContext, composer)
            composer.updateRememberedValue(rememberedValue)
        }
        val coroutineScope = rememberedValue as CoroutineScope
        val lazyListState = rememberLazyListState(0, composer, 0, 3)
        // selectedItem starts as null and firstLoad as true. Both survive recomposition and are
        // shared with the effect and the body.
        composer.startReplaceableGroup(-1751922447)
        var rememberedValue1: Any? = composer.rememberedValue()
        if (rememberedValue1 == Composer.Empty) {
            rememberedValue1 = mutableStateOf<Any?>(null)
            composer.updateRememberedValue(rememberedValue1)
        }
        val selectedItem = rememberedValue1 as MutableState<Any?>
        composer.endReplaceableGroup()
        composer.startReplaceableGroup(-1751919850)
        var rememberedValue2: Any? = composer.rememberedValue()
        if (rememberedValue2 == Composer.Empty) {
            rememberedValue2 = mutableStateOf(true)
            composer.updateRememberedValue(rememberedValue2)
        }
        val firstLoad = rememberedValue2 as MutableState<Boolean>
        composer.endReplaceableGroup()
        // The effect restarts whenever eventsState changes. Any value other than
        // EventsState.Success is used as a null key.
        LaunchedEffect(
            eventsState.value as? EventsState.Success,
            EventsStateEffect(coroutineScope, firstLoad, lazyListState),
            composer,
        )

        // The header gets the component and both filter states. The body gets the remaining
        // collected states plus the scroll state and the selected item.
        SlotContainer(
            modifier = modifier1,
            toolbar = composableLambda(
                composer,
                1475012430,
                true,
                EventsCalendarHeader(component, draftFilters, filters),
            ),
            toolbarColor = null,
            content = composableLambda(
                composer,
                1494553552,
                true,
                EventsCalendarBody(
                    component,
                    draftFilters,
                    selectedShops,
                    eventsCalendar,
                    currentEvent,
                    bannersState,
                    filters,
                    shopEvents,
                    dayEvents,
                    lazyListState,
                    secondMessages,
                    selectedDayPosition,
                    selectedItem,
                    selectedDay,
                    eventsState,
                    eventsList,
                ),
            ),
            composer = composer,
            changed = 0xc36,
            default = 0x4,
        )
    }
    // The result is null when nothing in this group read state. Otherwise the scope re-enters
    // renderComponent with the original changed value and the modifier actually used.
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(RenderComponentScope(changed, 0, component, modifier1))
    }
}

fun renderSection(
    section: EventFilterState,
    uiState: EventFilterData,
    handler: FilterSelectionReference,
    changed: ClickActionReference,
    composer: Composer,
    changed1: Int,
) {
    var composer = composer
    composer = composer.startRestartGroup(1751576651)
    // Each EventFilterState value maps to its own title string. Because the when is exhaustive,
    // adding a new state means adding a title here.
    val title = StringResources.get(resId = when (section) {
        EventFilterState.BRAND -> {
            R.string.title_brand
        }

        EventFilterState.SHOP -> {
            R.string.title_shops
        }

        EventFilterState.CITY -> {
            R.string.city
        }
    }, composer = composer)
    // The leading slot is a ToolbarContentLambda with arity 0, which hands the changed reference
    // to a ClickableIconButton with the cross icon.
    val rememberedValue = composableLambda(
        composer,
        1857482463,
        true,
        ToolbarContentLambda(0, changed),
    )
    composer.startReplaceableGroup(650334070)
    // The action button is shown only when the section's filter value is set.
    val hasSelection: Boolean = when (section) {
        EventFilterState.BRAND -> {
            uiState.brands != null
        }

        EventFilterState.SHOP -> {
            // For shops, a selection means a non-empty collection, while brand and city need a
            // non-null value.
            !uiState.shops.isEmpty()
        }

        EventFilterState.CITY -> {
            uiState.cityFias != null
        }
    }
    val action = if (hasSelection) {
        composableLambda(
            composer,
            551025283,
            true,
            ActionButtonContent(handler, section),
        )
    } else {
        // Without a selection, the action slot uses the shared empty toolbar lambda, which draws
        // nothing.
        ToolbarLambdas.emptyToolbar
    }
    composer.endReplaceableGroup()
    SlotToolbar(
        null,
        title,
        0.0f,
        0.0f,
        null,
        rememberedValue,
        action,
        composer = composer,
        changed = 0x30000,
        default = 0x1d,
    )
    // The scope rebuilds the section through SectionContentLambda using the same four arguments
    // and the original changed value.
    val endRestartGroup: ScopeUpdateScope? = composer.endRestartGroup()
    if (endRestartGroup != null) {
        endRestartGroup.updateScope(SectionContentLambda(section, uiState, handler, changed, changed1))
    }
}
