/*
 * Draws a list of shop categories, each as a header row followed by a panel that AnimatedPanel
 * shows or hides. CategoryList keeps holders for the expanded code, the selected code and the
 * selected line. For each category it reads them and calls ExpandableCategoryWithLines2, which
 * uses ExpandableCategoryWithLines when the category has lines and ExpandableCategory otherwise.
 * Both headers show the uppercased name, a divider when the code matches the selected code, and an
 * icon whose rotation target is 180 when expanded. SectionTitle draws one line's label the same
 * way, and each function ends by storing a restart lambda built from its own arguments.
 */
package app.category.ui

import P.F2_2
import P.N4_2
import P.Y1_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import app.catalog2.CatalogActionsLambda
import catalog2.CategoryCode
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.widgets.ResourceButton
import app.norneza.ui.BottomSheetLineClickReference
import app.norneza.ui.NorneZaCallbackReference
import app.catalog.ui.CallbackAction
import clickactions.CategoryClickAction
import app.productsearch.DeferredAction
import java.util.Locale
import app.categoryinfo.LazyRowContentLambda
import app.content.news.NewsClickHandler
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import q.x_2
import norneza.ShopCategory
import norneza.ShopLine
import productdetail.SlotContentLambda
import toggle.ExpandToggleAction
import y.F0_2
import y.m0_2
import y.n_2
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.c
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

/**
 * Passes content and the expanded flag to x_2.c together with an enter and an exit transition that
 * are built on the first pass and reused afterwards.
 */
fun AnimatedPanel(expanded: Boolean, content: Z.b_2, composer: h_2, changed: Int) {
    val composerImpl = composer.o(1100924759)
    // The added bit is 4 when c(expanded) returns true and 2 otherwise; every caller in this
    // document passes changed 48, which gives 52 or 50.
    val changedFlags = (if (composerImpl.c(expanded)) 4 else 2) or changed

    // Only masked flags equal to 18 allow the w() branch. With changed 48 and c false, 50 and 0x5b
    // is 18, so r() decides. With c true, 52 and 0x5b is 16, so the else branch always runs.
    if ((changedFlags and 0x5b) == 18 && composerImpl.r()) {
        composerImpl.w()
    } else {
        composerImpl.L(-2021035733)
        var enterLocal = composerImpl.f()
        val emptyHolder = androidx.compose.runtime.Composer.Empty
        val topCenter = d0.c_2.a_2.j

        // Each transition is created only when f() returns Composer.Empty and is then stored with
        // E, so later passes cast and reuse the stored object. Both use the same G3.a_2.f(200, 0,
        // null, 6) call and d0.c_2.a_2.j value, so editing one and not the other makes opening and
        // closing differ.
        if (enterLocal == emptyHolder) {
            enterLocal = androidx.compose.animation.e_2.d(G3.a_2.f(200, 0, null, 6), topCenter, 12)
            composerImpl.E(enterLocal)
        }
        val enterTransition = enterLocal as EnterTransition
        composerImpl.T(false)

        composerImpl.L(-2021029874)
        var exitLocal = composerImpl.f()

        if (exitLocal == emptyHolder) {
            exitLocal = androidx.compose.animation.e_2.i(G3.a_2.f(200, 0, null, 6), topCenter, 12)
            composerImpl.E(exitLocal)
        }

        val exitTransition = exitLocal as ExitTransition
        composerImpl.T(false)

        // Only the bits of changedFlags under 0xe survive, ORed with 0x30d80; with flags 50 this
        // sends 0x30d82.
        x_2.c(
            expanded,
            null,
            enterTransition,
            exitTransition,
            null,
            Z.c_2.c(-1429191297, composerImpl, NorneZaExpandedContent(content)),
            composerImpl,
            changedFlags and 0xe or 0x30d80,
            18
        )
    }

    // The restart lambda is built from the caller's changed, not from changedFlags, so the bit
    // chosen from c(expanded) is worked out again on restart.
    val endRestartScope = composerImpl.V()
    if (endRestartScope != null) {
        endRestartScope.d = NorneZaExpandedLambda(expanded, content, changed)
    }
}

/**
 * Header for a category that has lines. The row click goes to onLineDetails and the icon to
 * onCategorySelected; the panel content is built from the category, selectedLine and
 * onLineSelected.
 */
fun ExpandableCategoryWithLines(
    category: ShopCategory,
    selectedCategoryCode: CategoryCode?,
    selectedLine: ShopLine?,
    expandedCategoryCode: CategoryCode?,
    onLineDetails: NewsClickHandler,
    onLineSelected: LazyRowContentLambda,
    onCategorySelected: Function1<Any?, Unit>,
    composer: h_2,
    changed: Int
) {
    val composerImpl = composer.o(-574038561)

    val modifierFill = androidx.compose.ui.Modifier
    composerImpl.L(-207814352)

    // Determine expanded state
    val needRecompute = (changed and 7168 xor 3072 > 2048 && composerImpl.K(expandedCategoryCode) ||
            changed and 3072 == 2048) or composerImpl.K(category)

    // Boolean or does not short-circuit, so K(category) is always called, while
    // K(expandedCategoryCode) is consulted only when changed's 7168 bits XOR 3072 exceed 2048.
    // Bits 0 give 3072, so K decides. Bits 2048 give 1024, but (changed and 3072) == 2048 forces a
    // recompute. Bits 1024 give 2048 and fail both tests, leaving only K(category).
    var expandedState = composerImpl.f()
    if (needRecompute || expandedState == androidx.compose.runtime.Composer.Empty) {
        // The flag is true only when this category's code equals expandedCategoryCode. Otherwise
        // the cached value from an earlier pass is kept.
        expandedState = category.categoryCode == expandedCategoryCode
        composerImpl.E(expandedState)
    }
    val expanded = expandedState as Boolean
    composerImpl.T(false)

    // Animate icon rotation
    val animRotation = r.f_2.b(if (expanded) 180f else 0f, null, "iconRotation", composerImpl, 3072, 22)

    // Layout column
    val fillWidth = androidx.compose.foundation.layout.f_2.a
    // Every layout in this document repeats one order: read P, call P(), call q(), then t(factory)
    // when O is true or A() otherwise. Next come the measure policy, the scope, the key check and
    // finally the modifier; keep this order when adding a layout.
    val columnMeasurePolicy = n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
    val columnKeyHash = composerImpl.P
    val localScope = composerImpl.P()
    val modifierComposeUi = androidx.compose.ui.c_2.c(composerImpl, fillWidth)
    val factory = C0.g_2.a_2.b_5

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }

    val setMeasurePolicy = C0.g_2.a_2.g_4
    q1_2.a(composerImpl, columnMeasurePolicy, setMeasurePolicy)
    val setLocalScope = C0.g_2.a_2.f_4
    q1_2.a(composerImpl, localScope, setLocalScope)
    val blockFactory = C0.g_2.a_2.j
    // ComposeNodeHelper.a runs only when O is true or f() returns something other than the hash
    // read from P before q() was called.
    if (composerImpl.O || composerImpl.f() != columnKeyHash) {
        ComposeNodeHelper.a(columnKeyHash, composerImpl, columnKeyHash, blockFactory)
    }
    val setModifier = C0.g_2.a_2.d_4
    q1_2.a(composerImpl, modifierComposeUi, setModifier)

    // Row
    val rowModifier = androidx.compose.foundation.layout.e_2.g(
        androidx.compose.foundation.b_2.c(
            fillWidth,
            false,
            null,
            CategoryClickAction(onLineDetails, 5, category),
            7
        ),
        16f,
        10f
    )
    // The row's click action is CategoryClickAction over onLineDetails, while the icon below uses
    // onCategorySelected, so tapping the row and tapping the icon reach different callbacks.
    val rowMeasurePolicy = m0_2.a(
        y.b_2.a,
        d0.c_2.a_2.k,
        composerImpl,
        48
    )
    val rowKeyHash = composerImpl.P
    val rowScope = composerImpl.P()
    val rowModifierCompose = androidx.compose.ui.c_2.c(composerImpl, rowModifier)

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }

    q1_2.a(composerImpl, rowMeasurePolicy, setMeasurePolicy)
    q1_2.a(composerImpl, rowScope, setLocalScope)
    if (composerImpl.O || composerImpl.f() != rowKeyHash) {
        ComposeNodeHelper.a(rowKeyHash, composerImpl, rowKeyHash, blockFactory)
    }
    q1_2.a(composerImpl, rowModifierCompose, setModifier)

    // Divider if selected category
    composerImpl.L(387953045)
    // CategoryDivider gets changed 6 and defaults 0. Since 6 and 14 is non-zero it never calls K
    // on the modifier, and it keeps the modifier built here with 22f end spacing.
    if (category.categoryCode == selectedCategoryCode) {
        CategoryDivider(
            6,
            0,
            composerImpl,
            androidx.compose.foundation.layout.e_2.j(modifierFill, 0f, 0f, 22f, 0f, 11)
        )
    }
    composerImpl.T(false)

    // Category title text
    val categoryName = category.name.uppercase(Locale.ROOT)
    // Both theme reads throw an Exception with the shown message when x returns null, so this
    // header can only be drawn where LocalTypography and LocalCustomColors are supplied. A value
    // of another type fails the cast instead.
    val typography = composerImpl.x(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    // The name uses the material m style with the primary text color, the same pair
    // ExpandableCategory uses, so both header kinds match.
    val textStyle = typography.material.m
    val colors = composerImpl.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = colors.text

    // Row weight must be positive
    if (!(1.0f > 0.0)) {
        z.a_2.a("invalid weight; must be greater than zero")
    }
    N4_2.b(
        categoryName, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }, textColors.primary, 0L, null, 0L, null, null, 0L, 0,
        false, 0, 0, null, textStyle, composerImpl, 0, 0, 65528
    )

    // Icon button
    ResourceButton.drawResourceButton(
        2131231248,
        ExpandToggleAction(onCategorySelected, 4, category),
        h0.n_2.a(modifierFill, (animRotation.value as Number).toFloat()),
        false,
        0L,
        null,
        composerImpl,
        0,
        56
    )

    // This T(true) closes the row opened by the second q(), and the later T(true) closes the
    // column. The panel is therefore emitted inside the column but after the row.
    composerImpl.T(true)

    // Expandable panel
    AnimatedPanel(
        expanded = expanded,
        content = Z.c_2.c(
            -232022609,
            composerImpl,
            SlotContentLambda(
                category,
                selectedLine,
                onLineSelected,
                1
            )
        ),
        composer = composerImpl,
        changed = 48
    )

    composerImpl.T(true)

    // The restart lambda is constructed from every argument of this call plus modifierFill and the
    // original changed value.
    composerImpl.V()?.d = NorneZaLineLambda(
        category,
        selectedCategoryCode,
        selectedLine,
        expandedCategoryCode,
        onLineDetails,
        onLineSelected,
        onCategorySelected,
        modifierFill,
        changed
    )
}

/**
 * Same header as ExpandableCategoryWithLines. Its panel is built from NorneZaLinesContent with
 * onCategorySelected and selectedCategoryCode, and no selected line is passed.
 */
fun ExpandableCategory(
    category: ShopCategory,
    selectedCategoryCode: CategoryCode?,
    expandedCategoryCode: CategoryCode?,
    onCategorySelected: NewsClickHandler,
    onLineClick: Function1<Any?, Unit>,
    composer: h_2,
    changed: Int
) {
    // Receives, through ExpandableCategoryWithLines2, the outer onLineDetails as
    // onCategorySelected and the outer onCategorySelected as onLineClick. As in the other header,
    // the row reaches onLineDetails and the icon onCategorySelected, despite the parameter names
    // here.
    val composerImpl = composer.o(-730884845)
    val modifier = androidx.compose.ui.Modifier
    composerImpl.L(2096775121)

    val isChanged = (changed and 7168 xor 3072 > 2048 &&
            composerImpl.K(expandedCategoryCode) ||
            changed and 3072 == 2048) or composerImpl.K(category)

    // The recompute rule matches the other header. With changed 0, 0 xor 3072 is 3072, which
    // exceeds 2048, so K(expandedCategoryCode) is asked as well as K(category).
    var expandedState = composerImpl.f()
    if (isChanged || expandedState == androidx.compose.runtime.Composer.Empty) {
        expandedState = category.categoryCode == expandedCategoryCode
        composerImpl.E(expandedState)
    }
    val expanded = expandedState as Boolean
    composerImpl.T(false)

    // Animate rotation
    val iconRotation = r.f_2.b(if (expanded) 180f else 0f, null, "iconRotation", composerImpl, 3072, 22)

    // Column layout
    val fillWidth = androidx.compose.foundation.layout.f_2.a
    val columnMeasurePolicy = n_2.a(
        y.b_2.c,
        d0.c_2.a_2.m,
        composerImpl,
        0
    )

    val columnKeyHash = composerImpl.P
    val columnScope = composerImpl.P()
    val columnModifier = androidx.compose.ui.c_2.c(composerImpl, fillWidth)
    val factory = C0.g_2.a_2.b_5

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }

    val setMeasurePolicy = C0.g_2.a_2.g_4
    q1_2.a(composerImpl, columnMeasurePolicy, setMeasurePolicy)
    val setLocalScope = C0.g_2.a_2.f_4
    q1_2.a(composerImpl, columnScope, setLocalScope)

    val blockFactory = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != columnKeyHash) {
        ComposeNodeHelper.a(columnKeyHash, composerImpl, columnKeyHash, blockFactory)
    }
    val setModifier = C0.g_2.a_2.d_4
    q1_2.a(composerImpl, columnModifier, setModifier)

    // Row inside column
    val rowModifier = androidx.compose.foundation.layout.e_2.g(
        androidx.compose.foundation.b_2.c(modifier, false, null, CallbackAction(onCategorySelected, 4, category), 7),
        16f,
        10f
    )
    val rowMeasurePolicy = m0_2.a(
        y.b_2.a,
        d0.c_2.a_2.k,
        composerImpl,
        48
    )
    val rowKeyHash = composerImpl.P
    val rowScope = composerImpl.P()
    val rowModifierCompose = androidx.compose.ui.c_2.c(composerImpl, rowModifier)

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }
    q1_2.a(composerImpl, rowMeasurePolicy, setMeasurePolicy)
    q1_2.a(composerImpl, rowScope, setLocalScope)
    if (composerImpl.O || composerImpl.f() != rowKeyHash) {
        ComposeNodeHelper.a(rowKeyHash, composerImpl, rowKeyHash, blockFactory)
    }
    q1_2.a(composerImpl, rowModifierCompose, setModifier)

    composerImpl.L(1109588214)
    // The divider shows only for the category whose code equals selectedCategoryCode, and the same
    // code is passed on to NorneZaLinesContent for the panel.
    if (category.categoryCode == selectedCategoryCode) {
        CategoryDivider(
            6,
            0,
            composerImpl,
            androidx.compose.foundation.layout.e_2.j(modifier, 0f, 0f, 22f, 0f, 11)
        )
    }
    composerImpl.T(false)

    val categoryName = category.name.uppercase(Locale.ROOT)
    val typography = composerImpl.x(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val textStyle = typography.material.m
    val colors = composerImpl.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = colors.text

    // Row weight must be positive
    if (!(1.0f > 0.0)) {
        z.a_2.a("invalid weight; must be greater than zero")
    }
    N4_2.b(
        categoryName, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }, textColors.primary, 0L, null, 0L, null, null, 0L, 0,
        false, 0, 0, null, textStyle, composerImpl, 0, 0, 65528
    )

    // The icon calls back through DeferredAction with onLineClick, while the row uses
    // CallbackAction with onCategorySelected.
    ResourceButton.drawResourceButton(
        2131231248,
        DeferredAction(onLineClick, 3, category),
        h0.n_2.a(modifier, (iconRotation.value as Number).toFloat()),
        false,
        0L,
        null,
        composerImpl,
        0,
        56
    )
    // Closes the row; the T(true) after AnimatedPanel closes the column, matching the two q()
    // calls above.
    composerImpl.T(true)

    AnimatedPanel(
        expanded = expanded,
        content = Z.c_2.c(
            -1786682557,
            composerImpl,
            NorneZaLinesContent(category, onCategorySelected, selectedCategoryCode)
        ),
        composer = composerImpl,
        changed = 48
    )
    composerImpl.T(true)

    // The restart lambda gets modifier first, then this call's arguments and the original changed.
    composerImpl.V()?.d = NorneZaHeaderLambda(
        modifier,
        category,
        selectedCategoryCode,
        expandedCategoryCode,
        onCategorySelected,
        onLineClick,
        changed
    )
}

/**
 * Wraps one category in a column and picks its header by category.lines: a non-empty list selects
 * ExpandableCategoryWithLines, an empty one ExpandableCategory, each under its own L key.
 */
fun ExpandableCategoryWithLines2(
    category: ShopCategory,
    selectedCategoryCode: CategoryCode?,
    selectedLine: ShopLine?,
    expandedCategoryCode: CategoryCode?,
    onLineDetails: NewsClickHandler,
    onLineSelected: LazyRowContentLambda,
    onCategorySelected: Function1<Any?, Unit>,
    composer: h_2,
    changed: Int
) {
    val composerImpl = composer.o(1279590083)
    val modifier = androidx.compose.ui.Modifier

    // Layout column
    val columnMeasurePolicy = n_2.a(
        y.b_2.c,
        d0.c_2.a_2.m,
        composerImpl,
        0
    )
    val columnKeyHash = composerImpl.P
    val localScope = composerImpl.P()
    val modifierCompose = androidx.compose.ui.c_2.c(composerImpl, modifier)
    val factory = C0.g_2.a_2.b_5

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }

    q1_2.a(composerImpl, columnMeasurePolicy, C0.g_2.a_2.g_4)
    q1_2.a(composerImpl, localScope, C0.g_2.a_2.f_4)

    val blockFactory = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != columnKeyHash) {
        ComposeNodeHelper.a(columnKeyHash, composerImpl, columnKeyHash, blockFactory)
    }
    q1_2.a(composerImpl, modifierCompose, C0.g_2.a_2.d_4)

    // If category has lines, render expandable lines
    if (category.lines.isNotEmpty()) {
        composerImpl.L(957903275)
        // With changed 0x180208 from CategoryList, the mask keeps 0x180000, and OR 520 adds 0x208,
        // so the callee receives 0x180208 unchanged. Its 7168 bits are 0, so the callee's
        // recompute test asks K(expandedCategoryCode).
        ExpandableCategoryWithLines(
            category,
            selectedCategoryCode,
            selectedLine,
            expandedCategoryCode,
            onLineDetails,
            onLineSelected,
            onCategorySelected,
            composerImpl,
            changed and 112 or 520 or
            (changed and 7168) or (changed and 57344) or (changed and 458752) or (changed and 3670016)
        )
        composerImpl.T(false)
    } else {
        composerImpl.L(958337182)
        // ExpandableCategory lacks selectedLine, so bits are shifted. With changed 0x180208, shl 3
        // and 896 gives 0, 64 is added, the 7168 and 57344 masks give 0, and shr 3 and 458752
        // gives 0x30000, for a total of 0x30040.
        ExpandableCategory(
            category,
            selectedCategoryCode,
            expandedCategoryCode,
            onLineDetails,
            onCategorySelected,
            composerImpl,
            changed shl 3 and 896 or 64 or
            (changed and 7168) or (changed and 57344) or
            ((changed shr 3) and 458752)
        )
        composerImpl.T(false)
    }

    // Closes the column opened by the single q() above; the chosen header's nodes sit inside it.
    composerImpl.T(true)

    // The restart lambda is constructed from this call's arguments, modifier and the original
    // changed.
    composerImpl.V()?.d = NorneZaContentLambda(
        category,
        selectedCategoryCode,
        selectedLine,
        expandedCategoryCode,
        onLineDetails,
        onLineSelected,
        onCategorySelected,
        modifier,
        changed
    )
}

/**
 * Hands a modifier, after calls with 22f and 2f, and the border.primary color to Y1_2.b. Bit 1 of
 * defaults makes the modifier argument ignored in favour of Modifier.
 */
fun CategoryDivider(
    changed: Int,
    defaults: Int,
    composer: h_2,
    modifier: androidx.compose.ui.e_2?
) {
    val composerImpl = composer.o(878814486)
    var newChanged = changed
    // Two call shapes appear here. SectionTitle passes changed 0 and defaults 1, giving 6 without
    // K. The headers pass 6 and 0; since 6 and 14 is non-zero, K is skipped and newChanged stays
    // 6.
    if (defaults and 1 != 0) {
        newChanged = newChanged or 6
    } else if (changed and 14 == 0) {
        newChanged = newChanged or if (composerImpl.K(modifier)) 4 else 2
    }
    var finalModifier = modifier
    // In both shapes 6 and 11 is 2, so r() alone decides on w(). With changed 0, defaults 0 and K
    // true, newChanged is 4, and 4 and 11 is 0, so the divider is always redrawn.
    if ((newChanged and 11) == 2 && composerImpl.r()) {
        composerImpl.w()
    } else {
        // Assigning to finalModifier means the restart lambda below captures Modifier rather than
        // a null argument.
        if (defaults and 1 != 0) {
            finalModifier = androidx.compose.ui.Modifier
        }
        val padded = androidx.compose.foundation.layout.f_2.o(androidx.compose.foundation.layout.f_2.c(finalModifier, 22f), 2f)
        val dividerColor = (composerImpl.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).border.primary
        Y1_2.b(padded, 0f, dividerColor, composerImpl, 0, 2)
    }
    val endRestartScope = composerImpl.V()
    if (endRestartScope != null) {
        val restartModifier = finalModifier
        // Calls CategoryDivider again with K.n_2.d(changed or 1), the same defaults and the
        // captured modifier. Changed 6 becomes d(7), and defaults 1 still swaps in Modifier.
        endRestartScope.d = { restartComposer: Any?, _: Any? ->
            CategoryDivider(
                K.n_2.d(changed or 1),
                defaults,
                restartComposer as h_2,
                restartModifier
            )
        }
    }
}

/**
 * Builds three holders with e1_2.g, draws ExpandableCategoryWithLines2 for each category from
 * their current values, then a title carrying onClickAction and a final y.s0_2.a call.
 */
fun CategoryList(
    categoryList: List<ShopCategory>,
    expandedCategoryCode: CategoryCode?,
    selectedCategoryCode: CategoryCode?,
    selectedLine: ShopLine?,
    onCategoryClick: NewsClickHandler,
    onLineClick: BottomSheetLineClickReference,
    onCallback: NorneZaCallbackReference?,
    composer: h_2,
    changed: Int
) {
    val composerImpl = composer.o(925104855)
    val modifier = androidx.compose.ui.Modifier

    // Compose state
    composerImpl.L(-413741666)
    var expandedLocal = composerImpl.f()
    val emptyHolder = androidx.compose.runtime.Composer.Empty
    // The expanded holder is built only on first composition from the initial argument. Later
    // values of expandedCategoryCode passed in do not reset it.
    if (expandedLocal == emptyHolder) {
        expandedLocal = e1_2.g(expandedCategoryCode)
        composerImpl.E(expandedLocal)
    }
    val expandedCategoryState = expandedLocal as k0_2<Any?>
    composerImpl.T(false)

    composerImpl.L(-413738754)
    // Unlike the expanded holder, this one is replaced by a fresh holder whenever
    // K(selectedCategoryCode) is true, so a new argument resets it; the selected-line holder below
    // follows the same rule.
    val selectedChanged = composerImpl.K(selectedCategoryCode)
    var selectedLocal = composerImpl.f()
    if (selectedChanged || selectedLocal == emptyHolder) {
        selectedLocal = e1_2.g(selectedCategoryCode)
        composerImpl.E(selectedLocal)
    }
    val selectedCategoryState = selectedLocal as k0_2<Any?>
    composerImpl.T(false)

    composerImpl.L(-413736106)
    val selectedLineChanged = composerImpl.K(selectedLine)
    var selectedLineLocal = composerImpl.f()
    if (selectedLineChanged || selectedLineLocal == emptyHolder) {
        selectedLineLocal = e1_2.g(selectedLine)
        composerImpl.E(selectedLineLocal)
    }
    val selectedLineState = selectedLineLocal as k0_2<Any?>
    composerImpl.T(false)

    // Scrollable column
    val scrollModifier = s.s0_2.b(
        androidx.compose.foundation.layout.f_2.c,
        s.s0_2.a(composerImpl),
        true
    )

    val columnMeasurePolicy = n_2.a(
        y.b_2.c,
        d0.c_2.a_2.m,
        composerImpl,
        0
    )
    val columnKeyHash = composerImpl.P
    val localScope = composerImpl.P()
    val modifierCompose = androidx.compose.ui.c_2.c(composerImpl, scrollModifier)
    val factory = C0.g_2.a_2.b_5

    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }

    q1_2.a(composerImpl, columnMeasurePolicy, C0.g_2.a_2.g_4)
    q1_2.a(composerImpl, localScope, C0.g_2.a_2.f_4)

    val blockFactory = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != columnKeyHash) {
        ComposeNodeHelper.a(columnKeyHash, composerImpl, columnKeyHash, blockFactory)
    }
    q1_2.a(composerImpl, modifierCompose, C0.g_2.a_2.d_4)

    composerImpl.L(-57190242)
    for (category in categoryList) {
        // The holders are read again for every category, and each header compares their codes
        // against its own category.
        val selectedCode = selectedCategoryState.value as CategoryCode?
        val selectedLineVal = selectedLineState.value as ShopLine?
        val expandedCodeVal = expandedCategoryState.value as CategoryCode?
        val callback = LazyRowContentLambda(onLineClick, 4, category)

        // onSelected is built from expandedCategoryState with F2_2 only when f() returns
        // Composer.Empty and is reused afterwards. It fills the header's icon slot in both header
        // kinds, while onCategoryClick fills the row slot.
        composerImpl.L(-57176626)
        var onSelectedCallback = composerImpl.f()
        if (onSelectedCallback == emptyHolder) {
            onSelectedCallback = F2_2(3, expandedCategoryState)
            composerImpl.E(onSelectedCallback)
        }
        @Suppress("UNCHECKED_CAST")
        val onSelected = onSelectedCallback as Function1<Any?, Unit>

        composerImpl.T(false)
        // Changed's 0x70000 bits move down to 0xe000 and are ORed with 0x180208. With changed
        // 0x50000 the callee gets 0xA000 or 0x180208 = 0x18A208.
        ExpandableCategoryWithLines2(
            category,
            selectedCode,
            selectedLineVal,
            expandedCodeVal,
            onCategoryClick,
            callback,
            onSelected,
            composerImpl,
            changed shr 3 and 0xe000 or 0x180208
        )
    }
    composerImpl.T(false)

    // Section title
    composerImpl.L(-57171645)
    // The title text comes from H0.e_2.b and is uppercased with Locale.ROOT like the names; it
    // uses style j, not m.
    val uppercaseTitle = H0.e_2.b(2131952743, composerImpl).uppercase(Locale.ROOT)
    val typography = composerImpl.x(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val titleStyle = typography.material.j
    val textColor = (composerImpl.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text

    val fillModifier = androidx.compose.foundation.layout.f_2.a
    composerImpl.L(-57159809)
    // The action is rebuilt when changed's 0xe000000 bits XOR 0x6000000 exceed 0x4000000 and
    // K(onCallback) is true, or when the 0x6000000 bits equal 0x4000000. Bits 0 let K decide, bits
    // 0x4000000 rebuild at once, and bits 0x2000000 keep the stored action. A null onCallback is
    // still wrapped.
    val callbackChanged = changed and 0xe000000 xor 0x6000000 > 67108864 && composerImpl.K(onCallback) ||
            changed and 0x6000000 == 67108864
    var onClickLocal = composerImpl.f()
    if (callbackChanged || onClickLocal == emptyHolder) {
        onClickLocal = CatalogActionsLambda(3, onCallback)
        composerImpl.E(onClickLocal)
    }
    @Suppress("UNCHECKED_CAST")
    val onClickAction = onClickLocal as Function0<Unit>

    composerImpl.T(false)
    N4_2.b(
        uppercaseTitle,
        androidx.compose.foundation.layout.e_2.g(
            androidx.compose.foundation.b_2.c(fillModifier, false, null, onClickAction, 7),
            16f,
            10f
        ),
        textColor.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 0, 0,
        65528
    )
    composerImpl.T(false)

    // Runs after the title as the last call inside the column, with F0_2.a applied to modifier.
    y.s0_2.a(composerImpl, F0_2.a(modifier))

    // Closes the column opened by the single q() above.
    composerImpl.T(true)

    // The restart lambda is constructed from this call's arguments plus modifier and the original
    // changed.
    composerImpl.V()?.d = NorneZaPanelLambda(
        modifier,
        categoryList,
        expandedCategoryCode,
        selectedCategoryCode,
        selectedLine,
        onCategoryClick,
        onLineClick,
        onCallback,
        changed
    )
}

/**
 * Draws one line's uppercased label in a box whose b_2.c modifier carries K.m0_2(onLineSelected,
 * 1, line), with 16f and 6f passed to e_2.g, and a divider first when showDivider is true.
 */
fun SectionTitle(
    line: ShopLine,
    showDivider: Boolean,
    onLineSelected: LazyRowContentLambda,
    composer: h_2,
    changed: Int
) {
    val composerImpl = composer.o(-2001907952)

    val modifier = androidx.compose.ui.Modifier
    val boxModifier = androidx.compose.foundation.layout.e_2.g(
        androidx.compose.foundation.b_2.c(
            androidx.compose.foundation.layout.f_2.a,
            false,
            null,
            K.m0_2(onLineSelected, 1, line),
            7
        ),
        16f,
        6f
    )

    val boxPolicy = y.g_2.d(
        d0.c_2.a_2.d,
        false
    )
    val boxKeyHash = composerImpl.P
    val localScope = composerImpl.P()
    val modifierCompose = androidx.compose.ui.c_2.c(composerImpl, boxModifier)

    val factory = C0.g_2.a_2.b_5
    composerImpl.q()
    if (composerImpl.O) {
        composerImpl.t(factory)
    } else {
        composerImpl.A()
    }
    q1_2.a(composerImpl, boxPolicy, C0.g_2.a_2.g_4)
    q1_2.a(composerImpl, localScope, C0.g_2.a_2.f_4)

    val blockFactory = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != boxKeyHash) {
        ComposeNodeHelper.a(boxKeyHash, composerImpl, boxKeyHash, blockFactory)
    }
    q1_2.a(composerImpl, modifierCompose, C0.g_2.a_2.d_4)

    composerImpl.L(-1620387218)
    // Passes defaults 1 and a null modifier; inside CategoryDivider that bit replaces null with
    // Modifier, so no modifier is built here.
    if (showDivider) {
        CategoryDivider(0, 1, composerImpl, null)
    }
    composerImpl.T(false)

    // A null or non-String label value makes this cast throw before anything is drawn.
    val upperTitle = (line.label.value as String).uppercase(Locale.ROOT)

    val typography = composerImpl.x(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    // The title uses typography.custom.sectionTitle rather than a material style, so changing
    // header styles leaves it alone.
    val titleStyle = typography.custom.sectionTitle
    val textColor = (composerImpl.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text

    // The label's modifier passes 24f as the first value to e_2.j, and the text call gets 48 where
    // the header names pass 0.
    N4_2.b(
        upperTitle,
        androidx.compose.foundation.layout.e_2.j(
            modifier,
            24f, 0f, 0f, 0f, 14
        ),
        textColor.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, titleStyle, composerImpl, 48, 0,
        65528
    )

    // Closes the box opened by the single q() above.
    composerImpl.T(true)

    // The restart lambda is constructed from line, showDivider, onLineSelected, modifier and the
    // original changed.
    composerImpl.V()?.d = NorneZaSectionTitleLambda(
        line,
        showDivider,
        onLineSelected,
        modifier,
        changed
    )
}
