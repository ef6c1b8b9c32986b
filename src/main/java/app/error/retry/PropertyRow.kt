/*
 * Composes a property row: a column holding a title and an icon from arrowIcon, an optional 12f
 * gap, the AnimatedSectionContent body, spacing, and a Y1_2.b call. A boolean state kept in the
 * composer slots and built from e1_2.g(false) chooses the icon resource and is the first argument
 * to the q.x_2.d call that hosts the body. The clickable modifier gets a ToggleSelectionAction
 * built from notice, sections, that state and onPropertyClick. The title is taken from notice
 * first and otherwise from sections. At the end a PropertyRowContent is registered so the same
 * call can run again.
 */
package app.error.retry

import P.N4_2
import P.Y1_2
import P.j2_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.k0_2
import androidx.compose.runtime.q1_2
import app.product3.ProductSection.Properties
import app.product3.ProductSection.Characteristic
import app.product3.ProductSection
import bridge.runComposable
import dev.icerock.moko.resources.compose.localized
import dev.icerock.moko.resources.desc.ResourceStringDesc
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import androidx.compose.runtime.A
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.O
import androidx.compose.runtime.P
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.k
import androidx.compose.runtime.o
import androidx.compose.runtime.q
import androidx.compose.runtime.r
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.ui.j

fun PropertyRow(
  modifier: androidx.compose.ui.e_2,
  notice: Properties?,
  sections: Characteristic?,
  onPropertyClick: (ProductSection) -> Unit,
  composer: h_2,
  changed: Int,
  flags: Int,
) {
  val startRestartGroup = composer.o(-47612986)
  // dirty packs one 3-bit field per parameter: bits 1 to 3 for modifier, 4 to 6 for notice, 7 to 9
  // for sections, and 10 to 12 for onPropertyClick. A field the caller already set in changed is
  // kept as is; otherwise K(modifier) picks 4 or 2.
  var dirty = if ((changed and 14) == 0) {
    (if (startRestartGroup.K(modifier)) 4 else 2) or changed
  } else {
    changed
  }
  val noticeDefault = flags and 2
  // Bit 1 of flags marks notice as defaulted, which sets 0x10 here and forces currentNotice to
  // null below; bit 2 does the same for sections using 0x80.
  if (noticeDefault != 0) {
    dirty = dirty or 0x10
  }
  val sectionsDefault = flags and 4
  if (sectionsDefault != 0) {
    dirty = dirty or 0x80
  }
  if ((changed and 0x1c00) == 0) {
    dirty = dirty or (if (startRestartGroup.k(onPropertyClick)) 2048 else 1024)
  }
  val currentNotice: Properties?
  val currentSections: Characteristic?
  if ((flags and 6) == 6 && (dirty and 0x16db) == 1170 && startRestartGroup.r()) {
    startRestartGroup.w()
    currentNotice = notice
    currentSections = sections
  } else {
    // Outside the skip branch, a defaulted notice or sections becomes null no matter what value
    // was passed.
    currentNotice = if (noticeDefault != 0) null else notice
    currentSections = if (sectionsDefault != 0) null else sections
    startRestartGroup.L(-102377108)
    var remembered = startRestartGroup.f()
    // On the first pass f() returns Composer.Empty, so the state is built and passed to E; later
    // passes use the value f() returns.
    if (remembered == androidx.compose.runtime.Composer.Empty) {
      remembered = e1_2.g(false)
      startRestartGroup.E(remembered)
    }
    val expandedState = remembered as k0_2<Boolean>
    startRestartGroup.T(false)
    // One of two resource ids is chosen from the state's current value; the painter at the end of
    // the row is loaded from that id.
    val arrowIcon = if (expandedState.value as Boolean) 2131231254 else 2131231248
    val baseModifier = androidx.compose.ui.Modifier
    val clickableModifier = androidx.compose.foundation.b_2.c(
      baseModifier,
      false,
      null,
      ToggleSelectionAction(currentNotice, currentSections, expandedState, onPropertyClick),
      7
    ).j(modifier)
    val columnMeasurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, startRestartGroup, 0)
    val columnHash = startRestartGroup.P
    val columnLocalMap = startRestartGroup.P()
    val columnNode = androidx.compose.ui.c_2.c(startRestartGroup, clickableModifier)
    val construct = C0.g_2.a_2.b_5
    startRestartGroup.q()
    if (startRestartGroup.O) startRestartGroup.t(construct)
    else startRestartGroup.A()
    val setMeasurePolicy = C0.g_2.a_2.g_4
    q1_2.a(startRestartGroup, columnMeasurePolicy, setMeasurePolicy)
    val setLocalMap = C0.g_2.a_2.f_4
    q1_2.a(startRestartGroup, columnLocalMap, setLocalMap)
    val foldedUpdate = C0.g_2.a_2.j
    if (startRestartGroup.O || startRestartGroup.f() != columnHash) {
      unnamed.c_2.b(columnHash, startRestartGroup, columnHash, foldedUpdate)
    }
    val setModifier = C0.g_2.a_2.d_4
    q1_2.a(startRestartGroup, columnNode, setModifier)
    val verticalSpacing = 24f
    y.s0_2.a(startRestartGroup, androidx.compose.foundation.layout.f_2.c(baseModifier, verticalSpacing))
    val rowMeasurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, startRestartGroup, 0)
    val rowHash = startRestartGroup.P
    val rowLocalMap = startRestartGroup.P()
    val rowNode = androidx.compose.ui.c_2.c(startRestartGroup, baseModifier)
    startRestartGroup.q()
    if (startRestartGroup.O) startRestartGroup.t(construct)
    else startRestartGroup.A()
    q1_2.a(startRestartGroup, rowMeasurePolicy, setMeasurePolicy)
    q1_2.a(startRestartGroup, rowLocalMap, setLocalMap)
    if (startRestartGroup.O || startRestartGroup.f() != rowHash) {
      unnamed.c_2.b(rowHash, startRestartGroup, rowHash, foldedUpdate)
    }
    q1_2.a(startRestartGroup, rowNode, setModifier)
    // notice wins over sections. When both are null no title text is emitted, but the icon still
    // is.
    val title: ResourceStringDesc? = if (currentNotice != null) {
      currentNotice.title
    } else if (currentSections != null) {
      currentSections.title
    } else {
      null
    }
    startRestartGroup.L(907749903)
    if (title != null) {
      if (!(1.0f > 0.0)) {
        z.a_2.a("invalid weight; must be greater than zero")
      }
      val element = with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) }
      var label = ""
      // label is filled inside runComposable from title.localized() before the N4_2.b call reads
      // it.
      startRestartGroup.runComposable { label = title.localized() }
      val theme = startRestartGroup.x(LocalTypography) as AppTypography?
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
      val text = theme.title.large
      val theme2 = startRestartGroup.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
      val textAlign = X0.h_2(5)
      N4_2.b(
        label,
        element,
        theme2.text.primary,
        0L,
        null,
        0L,
        null,
        textAlign,
        0L,
        0,
        false,
        0,
        0,
        null,
        text,
        startRestartGroup,
        0,
        0,
        65016
      )
    }
    startRestartGroup.T(false)
    val painter = H0.b_2.a(arrowIcon, startRestartGroup, 0)
    val theme3 = startRestartGroup.x(LocalCustomColors) as CustomColors?
      ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
    j2_2.a(painter, null, null, theme3.icon.primary, startRestartGroup, 56, 4)
    startRestartGroup.T(true)
    startRestartGroup.L(-2090290366)
    // The 12f gap is added only while the state is true, the same value passed to q.x_2.d below.
    if (expandedState.value as Boolean) {
      y.s0_2.a(startRestartGroup, androidx.compose.foundation.layout.f_2.c(baseModifier, 12f))
    }
    startRestartGroup.T(false)
    // AnimatedSectionContent takes sections before notice, the reverse of this function's
    // parameter order.
    q.x_2.d(
      expandedState.value as Boolean,
      null,
      null,
      null,
      null,
      Z.c_2.c(149799736, startRestartGroup, AnimatedSectionContent(currentSections, currentNotice)),
      startRestartGroup,
      1572870,
      30
    )
    y.s0_2.a(startRestartGroup, androidx.compose.foundation.layout.f_2.c(baseModifier, verticalSpacing))
    Y1_2.b(androidx.compose.foundation.layout.f_2.a, 0.0f, 0L, startRestartGroup, 6, 6)
    startRestartGroup.T(true)
  }
  // The registered PropertyRowContent keeps the original changed and flags, so a repeated call
  // applies the same default bits again to the stored notice and sections.
  val endRestartGroup = startRestartGroup.V()
  if (endRestartGroup != null) {
    endRestartGroup.d = PropertyRowContent(modifier, currentNotice, currentSections, onPropertyClick, changed, flags)
  }
}
