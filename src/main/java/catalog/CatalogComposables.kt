/*
 * Builds the catalog screen from composition calls written directly against the Composer.
 * showComponent places a ButtonContent in the ScreenScaffold slot, and that ButtonContent calls
 * showCatalog. showCatalog collects the component's products, favourites, state and events,
 * remembers a collection of selected ids, and hands all of it to PullRefreshLceWidget through
 * CatalogListContent. showCatalogButton is the view CatalogListContent shows when the product list
 * is empty. Each function opens a restart group; when the group returns a scope, a lambda is
 * registered that calls the same function again with the saved changed flags plus bit 0.
 */
package catalog

import androidx.compose.runtime.Composer
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.widgets.AppButtonKt
import core.GridEventsKt
import app.ui.utils.PagedState
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.AppTypography
import app.theme.LocalTypography
import widgets.Illustration
import app.banner2.PullRefreshLceWidget
import widgets.ScreenScaffold
import androidx.compose.ui.j

object CatalogComposables {

    /**
     * Displays an illustration, a message and a button that calls [onCatalogClick].
     */
    @JvmStatic
    fun showCatalogButton(
        onCatalogClick: ButtonClick,
        modifier: Modifier?,
        composer: Composer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(1573050981)
        // The onCatalogClick slot gets 4 when its instance differs from the last composition and 2
        // when it does not; 0x30 is always added for the modifier slot. Example: changed 0 with
        // the same click gives 0x32, and 0x32 and 0x5B = 0x12 = 18, so the body is skipped while
        // skipping. A new click gives 0x34, which masks to 0x10, so the body is drawn again.
        val dirty = changed or (if (restartComposer.changedInstance(onCatalogClick)) 4 else 2) or 0x30
        val resultModifier: Modifier?
        if ((dirty and 0x5b) == 18 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
            // On a skip the caller's modifier is kept, so the restart lambda passes it again.
            // Otherwise Modifier.Companion is stored.
            resultModifier = modifier
        } else {
            val companion = Modifier.Companion
            val centerAlignment = d0.c_2.a_2.e
            val fillMaxSize = androidx.compose.foundation.layout.f_2.c
            val boxPolicy = y.g_2.d(centerAlignment, false)
            val boxKeyHash = restartComposer.compoundKeyHash
            val boxLocals = restartComposer.currentCompositionLocalMap
            val boxModifier = androidx.compose.ui.c_2.c(restartComposer, fillMaxSize)
            val nodeFactory = C0.g_2.a_2.b_5
            // Opens the outer node. A new node is created while inserting and the existing one is
            // reused otherwise; its measure policy, composition locals, key hash and modifier are
            // then set in that order.
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            val setMeasurePolicy = C0.g_2.a_2.g_4
            q1_2.a(restartComposer, boxPolicy, setMeasurePolicy)
            val setLocals = C0.g_2.a_2.f_4
            q1_2.a(restartComposer, boxLocals, setLocals)
            val setCompositeKeyHash = C0.g_2.a_2.j
            // The key hash is applied only on insert or when it differs from the remembered value,
            // so an unchanged hash is not pushed again on each recomposition.
            if (restartComposer.inserting || restartComposer.rememberedValue() != boxKeyHash) {
                restartComposer.updateRememberedValue(boxKeyHash)
                restartComposer.apply(boxKeyHash, setCompositeKeyHash)
            }
            val setModifier = C0.g_2.a_2.d_4
            q1_2.a(restartComposer, boxModifier, setModifier)

            val horizontalAlignment = d0.c_2.a_2.n
            val horizontalPadding = 16f
            val columnModifier = androidx.compose.foundation.layout.e_2.h(companion, horizontalPadding, 0.0f, 2)
            val columnPolicy = y.n_2.a(y.b_2.c, horizontalAlignment, restartComposer, 48)
            val columnKeyHash = restartComposer.compoundKeyHash
            val columnLocals = restartComposer.currentCompositionLocalMap
            val materializedColumn = androidx.compose.ui.c_2.c(restartComposer, columnModifier)
            // The inner node is nested inside the outer one, and the two endNode calls close both
            // of them. Its children must therefore be emitted between this point and those calls.
            restartComposer.startReusableNode()
            if (restartComposer.inserting) {
                restartComposer.createNode(nodeFactory)
            } else {
                restartComposer.useNode()
            }
            q1_2.a(restartComposer, columnPolicy, setMeasurePolicy)
            q1_2.a(restartComposer, columnLocals, setLocals)
            if (restartComposer.inserting || restartComposer.rememberedValue() != columnKeyHash) {
                restartComposer.updateRememberedValue(columnKeyHash)
                restartComposer.apply(columnKeyHash, setCompositeKeyHash)
            }
            q1_2.a(restartComposer, materializedColumn, setModifier)

            Illustration(
                2131231304,
                androidx.compose.foundation.layout.e_2.j(companion, 0.0f, 0.0f, 0.0f, horizontalPadding, 7),
                restartComposer,
                48,
                0
            )
            val message = H0.e_2.b(2131952013, restartComposer)
            // Both lookups throw when the theme has not provided typography or colours. This
            // function must therefore run inside the provider that sets LocalTypography and
            // LocalCustomColors.
            val typography = restartComposer.consume(LocalTypography) as AppTypography?
                ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
            val textStyle = typography.body.regularRegular
            val colors = restartComposer.consume(LocalCustomColors) as CustomColors?
                ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
            val textColors = colors.text
            P.N4_2.b(
                message,
                androidx.compose.foundation.layout.e_2.j(companion, 0.0f, 0.0f, 0.0f, 24f, 7),
                textColors.primary,
                0L,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                textStyle,
                restartComposer,
                48,
                0,
                65528
            )
            // The click's three state bits are shifted left by 6 into AppButton's slot for its
            // third argument. Example: dirty 0x34 gives 0xD00 and 0x380 = 0x100, so the flags
            // become 0x130. dirty 0x32 gives 0x80, so the flags become 0xB0.
            AppButtonKt.AppButton(
                H0.e_2.b(2131952012, restartComposer),
                androidx.compose.foundation.layout.f_2.a,
                onCatalogClick,
                false,
                false,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                restartComposer,
                0x30 or ((dirty shl 6) and 0x380),
                0,
                4088
            )
            restartComposer.endNode()
            restartComposer.endNode()
            resultModifier = companion
        }
        // endRestartGroup returns null when nothing in the group can invalidate it. Otherwise the
        // lambda runs this function again with the original flags plus bit 0, passed through
        // K.n_2.d.
        restartComposer.endRestartGroup()?.updateScope { c, _ -> showCatalogButton(onCatalogClick, resultModifier, c, K.n_2.d(changed or 1)) }
    }

    @JvmStatic
    fun showComponent(
        component: CatalogActions,
        modifier: Modifier.Companion,
        composer: Composer,
        changed: Int
    ) {
        val restartComposer = composer.startRestartGroup(1206399724)
        var resultModifier = modifier
        // The component is compared only when the caller left bits 0xE empty, and 0x30 is always
        // added. Example: changed 0 with the same component gives 0x32, which masks with 0x5B to
        // 0x12, so the body is skipped while skipping.
        val flags = (if ((changed and 0xE) == 0) (if (restartComposer.changed(component)) 0x4 else 0x2) or changed else changed) or 0x30
        if ((flags and 0x5B) == 0x12 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val companion = Modifier.Companion
            // ButtonContent built from the component renders showCatalog, so the catalog becomes
            // the scaffold's content lambda. CatalogSingletons.headerContent is passed as the
            // second argument.
            ScreenScaffold(
                companion,
                CatalogSingletons.headerContent,
                null,
                Z.c_2.c(624475235, restartComposer, ButtonContent(component)),
                restartComposer,
                3126,
                4
            )
            resultModifier = companion
        }
        // ComponentContent keeps the component, the chosen modifier and the original flags so this
        // call can be repeated on recomposition.
        restartComposer.endRestartGroup()?.updateScope(ComponentContent(component, resultModifier, changed))
    }

    /**
     * Displays the catalog UI.
     */
    @JvmStatic
    fun showCatalog(
        component: CatalogActions,
        composer: Composer,
        changed: Int
    ) {
        val companion = Modifier.Companion
        val restartComposer = composer.startRestartGroup(-1057864551)
        // The component slot and the Modifier.Companion slot are each compared only when the
        // caller left that slot's bits empty. The combined flags then decide the skip with the
        // same test of 0x5B against 18.
        val dirty = if ((changed and 0xE) == 0) (if (restartComposer.changed(component)) 4 else 2) or changed else changed
        val flags = if ((changed and 0x70) == 0) dirty or (if (restartComposer.changed(companion)) 32 else 16) else dirty
        if ((flags and 0x5B) == 18 && restartComposer.skipping) {
            restartComposer.skipToGroupEnd()
        } else {
            val gridState = B.g0_2.a(0, restartComposer, 3)
            // The four results are passed on as objects. Only the products value is read here, for
            // PullRefreshLceWidget.
            val products = e1_2.b(component.observeProducts(), restartComposer)
            val favourites = e1_2.b(component.observeFavorites(), restartComposer)
            val ui = e1_2.b(component.observeState(), restartComposer)
            val events = e1_2.b(component.observeEvents(), restartComposer)

            // The selected id collection is created once and kept across recompositions in its own
            // replaceable group. ProductItemContent reads it with contains and writes to it with
            // add.
            restartComposer.startReplaceableGroup(1261062372)
            var rememberedValue = restartComposer.rememberedValue()
            if (rememberedValue === Composer.Empty) {
                rememberedValue = b0.t_2<Long>()
                restartComposer.updateRememberedValue(rememberedValue)
            }
            val selectedIds = rememberedValue as b0.t_2<Long>
            restartComposer.endReplaceableGroup()

            // Scroll events from the component act on the same gridState that CatalogListContent
            // later hands to the grid.
            GridEventsKt.HandleGridEvents(component.observeScrollEvents(), gridState, restartComposer, 8)

            // component::onRefresh is passed for both callback arguments. The state objects are
            // passed by position: products goes to stateValue, ui to clickHandler, favourites to
            // cartState and events to favoriteState.
            PullRefreshLceWidget(
                products.value as app.ui.utils.PagedItems<Any>,
                component::onRefresh,
                component::onRefresh,
                null,
                false,
                null,
                Z.c_2.c(
                    -1476200770,
                    restartComposer,
                    CatalogListContent(gridState, component, products, selectedIds, ui, favourites, events)
                ),
                restartComposer,
                1572872,
                56
            )
        }
        // CatalogScreenContent repeats this call with the saved component and flags when the scope
        // is recomposed.
        restartComposer.endRestartGroup()?.updateScope(CatalogScreenContent(component, changed))
    }
}
