/*
 * Builds the category search screen from a CategoryViewModel as restartable composables that each
 * take an explicit Composer and a changed-flag bitmask. ComponentContent fills SlotLayout with a
 * category-screen slot and a SearchResults slot. SearchResults collects the view model's products,
 * cart and subcategory flows and hands them to PullRefreshLceWidget, with refresh and retry wired
 * back to the view model. SearchToolbar shows SearchTopBar only once the products state carries a
 * category, while TitleText and LabelText draw clickable, themed text rows. Each function either
 * skips its body when its flags and the composer allow it, or composes it, and then registers
 * itself to rerun with the same arguments.
 */
package app.category.ui2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import catalog2.Category
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import toolbar.SearchTopBar
import app.banner2.PullRefreshLceWidget
import app.banner2.SlotLayout

fun ComponentContent(
    component: CategoryViewModel,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(301414999)
    var currentModifier = modifier
    // No parameter is compared with the composer here, so skipping rests only on the caller's
    // bits: for changed 0x12, (0x12 or 0x30) and 0x5b gives 18, and the body is skipped if the
    // composer is skipping.
    if (((changed or 0x30) and 0x5b) == 18 && restarted.skipping) {
        restarted.skipToGroupEnd()
    } else {
        val companion = Modifier
        // Each slot lambda is remembered under its own key, so the CategoryScreenLambda content
        // and the SearchResults content keep their identity across recompositions of this
        // function.
        SlotLayout(
            companion,
            rememberComposableLambda(209932930, restarted, CategoryScreenLambda(component, 0)),
            null,
            rememberComposableLambda(136348352, restarted, { slotComposer: Composer, _: Int -> SearchResults(component, Modifier, slotComposer, 0) }),
            restarted,
            3126,
            4
        )
        currentModifier = companion
    }
    // endRestartGroup returns null when no invalidation scope is needed; otherwise the scope
    // reruns ComponentContent with the same component and with changed or 1.
    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        ComponentContent(component, currentModifier, nextComposer, updateChangedFlags(changed or 1))
    }
}

fun TitleText(
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(-896310152)
    // Worked example: an unchanged onClick gives dirty 2, and (2 or 0x30) and 0x5b = 18, so the
    // body is skipped. A changed onClick gives 4, and (4 or 0x30) and 0x5b = 16, so the text is
    // composed again.
    val dirty = if ((changed and 0xe) == 0) {
        (if (restarted.changed(onClick)) 4 else 2) or changed
    } else {
        changed
    }
    val currentModifier: Modifier
    if (((dirty or 0x30) and 0x5b) == 18 && restarted.skipping) {
        restarted.skipToGroupEnd()
        currentModifier = modifier
    } else {
        currentModifier = Modifier
        val text = stringResource(2131951821, restarted)
        val clickModifier = currentModifier.padding(vertical = 16.dp).clickable(onClick = onClick)
        // A null from LocalTypography or LocalCustomColors becomes an exception, so this row must
        // be composed under a provider that supplies both.
        val typography = restarted.consume(LocalTypography)
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val style = typography.title.h5Medium
        val colors = restarted.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        P.N4_2.b(
            text,
            clickModifier,
            colors.text.primary,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            0,
            0,
            null,
            style,
            restarted,
            0,
            48,
            63480
        )
    }
    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        TitleText(onClick, currentModifier, nextComposer, updateChangedFlags(changed or 1))
    }
}

fun LabelText(
    category: Category,
    onClick: () -> Unit,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(-1896824961)
    var dirty = if ((changed and 0xe) == 0) {
        (if (restarted.changedInstance(category)) 4 else 2) or changed
    } else {
        changed
    }
    // The onClick check reads changed rather than dirty, which gives the same result because the
    // category step only sets bits inside 0xe.
    if ((changed and 0x70) == 0) {
        dirty = dirty or (if (restarted.changed(onClick)) 32 else 16)
    }
    val currentModifier: Modifier
    // Worked example: an unchanged category (2) and an unchanged onClick (16) give dirty 18; 18 or
    // 0x180 = 0x192, and 0x192 and 0x2db = 146, so the body is skipped. A changed category sets 4
    // instead of 2, and the result is 144, so the row recomposes.
    if (((dirty or 0x180) and 0x2db) == 146 && restarted.skipping) {
        restarted.skipToGroupEnd()
        currentModifier = modifier
    } else {
        currentModifier = Modifier
        // The label is the category's own name, styled h5Regular, while TitleText uses a string
        // resource styled h5Medium.
        val name = category.name
        val clickModifier = currentModifier.padding(vertical = 16.dp).clickable(onClick = onClick)
        val typography = restarted.consume(LocalTypography)
            ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
        val style = typography.title.h5Regular
        val colors = restarted.consume(LocalCustomColors)
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        P.N4_2.b(
            name,
            clickModifier,
            colors.text.primary,
            0L,
            null,
            0L,
            null,
            null,
            0L,
            2,
            false,
            0,
            0,
            null,
            style,
            restarted,
            0,
            48,
            63480
        )
    }
    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        LabelText(category, onClick, currentModifier, nextComposer, updateChangedFlags(changed or 1))
    }
}

fun SearchResults(
    component: CategoryViewModel,
    modifier: Modifier,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(-1291068748)
    // The modifier bits are forced to 0x30 whatever the caller passes, so only the component check
    // decides skipping. An unchanged component gives (2 or 0x30) and 0x5b = 18.
    val dirty = (if ((changed and 0xe) == 0) {
        (if (restarted.changedInstance(component)) 4 else 2) or changed
    } else {
        changed
    }) or 0x30
    val currentModifier: Modifier
    if ((dirty and 0x5b) == 18 && restarted.skipping) {
        restarted.skipToGroupEnd()
        currentModifier = modifier
    } else {
        currentModifier = Modifier
        // Each collectAsState subscribes to its flow while this function is in the composition.
        // Selection and subcategories are passed on as State objects, so the content lambda reads
        // their current values when it runs.
        val state = collectAsState(component.productsState, restarted)
        val selection = collectAsState(component.cartState, restarted)
        val subcategories = collectAsState(component.subcategoryItems, restarted)
        // Refresh and retry are method references bound to the same view model whose flows are
        // collected above.
        PullRefreshLceWidget(
            @Suppress("UNCHECKED_CAST") (state.value as app.ui.utils.PagedItems<Any>),
            component::onRefresh,
            component::onRetry,
            currentModifier,
            false,
            null,
            rememberComposableLambda(
                271049293,
                restarted,
                CategorySectionContent(currentModifier, component, selection, subcategories)
            ),
            restarted,
            0x180008 or ((dirty shl 6) and 0x1c00),
            48
        )
    }
    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        SearchResults(component, currentModifier, nextComposer, updateChangedFlags(changed or 1))
    }
}

fun SearchToolbar(
    component: CategoryViewModel,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(-786712437)
    val dirty = if ((changed and 0xe) == 0) {
        (if (restarted.changedInstance(component)) 4 else 2) or changed
    } else {
        changed
    }
    // The body runs unless the component bits read exactly 2 and the composer is skipping. A
    // changed component with changed 0 gives dirty 4, and (4 and 0xb) = 0, so it composes.
    if ((dirty and 0xb) != 2 || !restarted.skipping) {
        // data is read through a null-safe chain, and category can be null even when data is
        // present; either null leads to the early exit below.
        val details = collectAsState(component.productsState, restarted).value.data
        val category: Category? = details?.category
        if (details == null || category == null) {
            // Nothing to show yet; still register the restart scope before leaving.
            restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
                SearchToolbar(component, nextComposer, updateChangedFlags(changed or 1))
            }
            return
        }
        // The top bar shows the loaded category's name, and its search action calls back into the
        // view model.
        SearchTopBar(category.name, null, component::onSearchClick, restarted, 0, 2)
    } else {
        restarted.skipToGroupEnd()
    }
    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        SearchToolbar(component, nextComposer, updateChangedFlags(changed or 1))
    }
}
