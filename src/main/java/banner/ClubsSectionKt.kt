/*
 * Renders the clubs promotion block: a centred column with the content's title and description, a
 * two-column grid of at most four club tiles, and a full-width button that calls
 * onClubProgramClick. The column node is emitted directly inside the restart group. Everything
 * composed between startReusableNode and endNode becomes a child of it, and endNode must run
 * before endRestartGroup. The function has no skip branch, so its body composes in full every time
 * it runs.
 */
package banner

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import bridge.runComposable
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.widgets.AppButton
import app.widgets.ButtonStyle
import home.club.ClubsContent
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.banner2.TwoColumnGrid
import java.util.Locale

fun ClubsSection(
    clubsContent: ClubsContent,
    onClubProgramClick: () -> Unit,
    composer: Composer,
    changed: Int
) {
    val restarted = composer.startRestartGroup(1818480480)
    // The same 16dp spacing sets the column's horizontal padding, the gap under the title and the
    // button's bottom padding.
    val spacing = 16.dp
    val columnModifier = Modifier.padding(horizontal = spacing, vertical = 32.dp)

    // Column layout node emitted inline
    val measurePolicy = columnMeasurePolicy(Arrangement.Top, Alignment.CenterHorizontally, restarted, 48)
    val compoundKeyHash = restarted.compoundKeyHash
    val localMap = restarted.currentCompositionLocalMap
    val materialized = restarted.materialize(columnModifier)
    val factory = C0.g_2.a_2.b_5
    restarted.startReusableNode()
    if (restarted.inserting) {
        restarted.createNode(factory)
    } else {
        restarted.useNode()
    }
    Updater<Any?>(restarted).set(measurePolicy, C0.g_2.a_2.g_4)
    Updater<Any?>(restarted).set(localMap, C0.g_2.a_2.f_4)
    val setCompositeKeyHash = C0.g_2.a_2.j
    if (restarted.inserting || restarted.rememberedValue() != compoundKeyHash) {
        restarted.updateRememberedValue(compoundKeyHash)
        restarted.apply(compoundKeyHash, setCompositeKeyHash)
    }
    Updater<Any?>(restarted).set(materialized, C0.g_2.a_2.d_4)

    val typography = restarted.consume(LocalTypography)
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val headlineStyle = typography.title.heading
    val colors = restarted.consume(LocalCustomColors)
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val textColors = colors.text
    P.N4_2.b(
        clubsContent.title,
        null,
        textColors.primary,
        0L,
        null,
        0L,
        null,
        TextAlign.Center,
        0L,
        0,
        false,
        0,
        0,
        null,
        headlineStyle,
        restarted,
        0,
        0,
        65018
    )
    Spacer(restarted, Modifier.height(spacing))

    // Theme values are consumed again for the description; both lookups throw if the theme locals
    // are missing.
    val secondTypography = restarted.consume(LocalTypography)
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    val bodyStyle = secondTypography.body.regular
    val secondColors = restarted.consume(LocalCustomColors)
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    val secondTextColors = secondColors.text
    P.N4_2.b(
        clubsContent.description,
        null,
        secondTextColors.primary,
        0L,
        null,
        0L,
        null,
        TextAlign.Center,
        0L,
        0,
        false,
        0,
        0,
        null,
        bodyStyle,
        restarted,
        0,
        0,
        65018
    )
    Spacer(restarted, Modifier.height(24.dp))

    // At most four clubs are shown in the grid
    restarted.runComposable {
        // The grid size is capped at four: 7 clubs give 4 tiles and 3 clubs give 3. Each cell
        // builds a ClubItemContentPlaceholder and invokes it with changed 0.
        TwoColumnGrid(clubsContent.clubs.take(4).size) { index ->
            ClubItemContentPlaceholder(clubsContent)(index, currentComposer, 0)
        }
    }

    // Uppercasing with Locale.ROOT makes the result independent of the device locale's casing
    // rules.
    val buttonText = stringResource(2131952121, restarted).uppercase(Locale.ROOT)
    val buttonModifier = Modifier.fillMaxWidth().padding(bottom = spacing)
    val buttonStyle = ButtonStyle.Secondary
    // The replace group keeps the remembered click lambda in its own slot group.
    restarted.startReplaceGroup(-1583344940)
    val clickChanged = restarted.changedInstance(onClubProgramClick)
    var onClick = restarted.rememberedValue()
    // The wrapper lambda is rebuilt only on first composition or when a different
    // onClubProgramClick instance arrives; otherwise the remembered one is reused, so AppButton
    // keeps receiving the same lambda.
    if (clickChanged || onClick === Composer.Empty) {
        onClick = { onClubProgramClick() }
        restarted.updateRememberedValue(onClick)
    }
    @Suppress("UNCHECKED_CAST")
    val buttonClick = onClick as () -> Unit
    restarted.endReplaceGroup()
    AppButton(
        buttonText,
        buttonModifier,
        buttonClick,
        false,
        false,
        null,
        buttonStyle,
        null,
        null,
        null,
        null,
        null,
        restarted,
        1572912,
        0,
        4024
    )
    // Closes the column node, so it must come before endRestartGroup below.
    restarted.endNode()

    restarted.endRestartGroup()?.updateScope { nextComposer, _ ->
        ClubsSection(clubsContent, onClubProgramClick, nextComposer, updateChangedFlags(changed or 1))
    }
}
