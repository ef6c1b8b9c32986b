/*
 * Builds a promotion terms block from a TermsAndConditions value: the formatted expiry date, a row
 * of reference tags shown only when terms.references has entries, and a fixed Russian note about
 * bonus accrual that does not depend on terms. TermsContent works the Composer by hand. It first
 * sets up a node from the modifier, a measure policy and the local map, then emits three keyed
 * groups in a fixed order, and last attaches a lambda that reruns the function with the same terms
 * and modifier. Both text parts read colors and typography from composition locals and throw when
 * either is absent.
 */
package app.news

import C0.g_2
import P.N4_2
import androidx.compose.foundation.layout.f_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.q1_2
import androidx.compose.ui.c_2
import androidx.compose.ui.e_2
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.unit.dp
import app.format.formatLongDateRu
import bridge.runComposable
import app.news2.TermsAndConditions
import app.theme.AppTypography
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import unnamed.ComposeNodeHelper
import y.b_2
import y.n_2
import y.s0_2
import androidx.compose.runtime.A
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.ui.j

/**
 * invokeEvent is a bit mask of change flags; it is passed on only through the restart lambda at
 * the end.
 */
public fun TermsContent(terms: TermsAndConditions, modifier: e_2, parentComposer: h_2, invokeEvent: Int) {
    val composer: Composer = parentComposer.o(-1697798802)
    // The caller's modifier comes first, so f_2.c is joined after anything the caller set.
    val columnModifier = modifier.j(f_2.c)
    val measurePolicy = n_2.a(b_2.c, d0.c_2.a_2.m, composer, 0)
    val compositeKeyHash = composer.P
    val localMap = composer.P()
    val composed = c_2.c(composer, columnModifier)
    val factory = g_2.a_2.b_5
    composer.q()
    // Create the layout node when inserting, otherwise reuse the existing one
    if (composer.O) {
        composer.t(factory)
    } else {
        composer.A()
    }
    // The measure policy, the local map and the composed modifier go to the node through three
    // different g_2.a_2 targets, so each write updates its own part.
    q1_2.a(composer, measurePolicy, g_2.a_2.g_4)
    q1_2.a(composer, localMap, g_2.a_2.f_4)
    val pair = g_2.a_2.j
    // Update the node's composite key hash when inserting or when it changed
    if (composer.O || composer.f() != compositeKeyHash) {
        ComposeNodeHelper.setCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, pair)
    }
    q1_2.a(composer, composed, g_2.a_2.d_4)
    // Each keyed L call here is closed by a T(false) before the next one opens, giving the date,
    // tags and note sections separate groups.
    composer.L(-419051162)
    val date = terms.expireDate
    val fillWidth = f_2.a
    val dateText = formatLongDateRu(terms.expireDate)
    // A missing provider throws instead of falling back to defaults, so any caller must sit under
    // a theme that supplies both LocalCustomColors and LocalTypography.
    val colors = composer.x(LocalCustomColors) as CustomColors?
    if (colors == null) {
        throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    }
    val textColors = colors.text
    val typography = composer.x(LocalTypography) as AppTypography?
    if (typography == null) {
        throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    }
    // The date and the note at the bottom use the same secondary color, caption style and flag
    // arguments; only the text differs.
    N4_2.b(dateText, fillWidth, textColors.secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, typography.caption.regular, composer, 48, 0, 65528)
    composer.T(false)
    composer.L(-419040823)
    val references = terms.references
    val emptyModifier = androidx.compose.ui.Modifier
    // Null and empty references both skip the FlowRow. The group around it is still opened and
    // closed, so the group order stays the same either way.
    if (references != null && !references.isEmpty()) {
        // The 4.dp top padding spaces the tags from the date. The tag content comes from
        // TagFlowLambda, built from the whole terms object.
        composer.runComposable { FlowRow(emptyModifier.padding(top = 4.dp), content = TagFlowLambda(terms)) }
    }
    composer.T(false)
    composer.L(-419023623)
    // Runs between the tags and the note with the value 8f, whether or not tags were shown.
    s0_2.a(composer, f_2.c(emptyModifier, 8f))
    // The lookups are repeated for the note, so it fails in the same way when the theme is
    // missing.
    val noteColors = composer.x(LocalCustomColors) as CustomColors?
    if (noteColors == null) {
        throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    }
    val textColors2 = noteColors.text
    val noteTypography = composer.x(LocalTypography) as AppTypography?
    if (noteTypography == null) {
        throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
    }
    // This text is a constant, so every terms value shows the same note; changing it means editing
    // this literal.
    N4_2.b("* GOLD в переводе с англ. языка – золотой. BLACK в переводе с англ. языка – черный.* \n Подробные условия: \n 1. Акция проводится в период с 16 по 22 октября 2023 года включительно в розничных магазинах ЛУНАРИЯ, а также в Интернет-магазине lunaria.example и Мобильном приложении ЛУНАРИЯ. \n 2. В период проведения Акции:\n2.1. Установить повышенное начисление бонусов на карту программы лояльности после совершения покупки (после применения всех скидок) для участников – держателей карты «GOLD/ЗОЛОТАЯ»: в размере 50% от суммы покупки. Установить повышенное начисление бонусов на карту программы лояльности после совершения покупки (после применения всех скидок) для участников – держателей карты «BLACK/ЧЕРНАЯ»: в размере 10% от суммы покупки.\nПовышенные бонусы начисляются за покупки, совершенные в розничных магазинах, и за заказы, оформленные в интернет-магазине и мобильном приложении (в момент оформления заказа), в период проведения акции.Начисление Бонусов на Бонусный счет Участника производится на следующий календарный день после совершения покупки (для покупок в Интернет-магазине – в течение 14 календарных дней после получения заказа). \n 2.3. Условия начисления и использования бонусов регулируется программой лояльности КЛУБА ЛУНАРИЯ, полная информация о которой размещена на lunaria.example и в магазинах ЛУНАРИЯ.",
        fillWidth, textColors2.secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, noteTypography.caption.regular, composer, 48, 0, 65528)
    // Register the recomposition callback for this scope
    composer.T(false)
    composer.T(true)
    val endRestartGroup = composer.V()
    if (endRestartGroup != null) {
        // OR with 1 sets the lowest flag bit before updateChangedFlags, so invokeEvent 0 is passed
        // on as 1 and 6 as 7.
        endRestartGroup.d = { c, _ -> TermsContent(terms, modifier, c, updateChangedFlags(invokeEvent or 1)) }
    }
}
