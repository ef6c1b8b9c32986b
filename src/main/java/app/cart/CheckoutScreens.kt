/*
 * Composes the cart dialog and the rows shown in it. showCartDialog passes a content block built
 * from OrderSummarySheet to showDialog, together with the theme's dialog background. cartItem and
 * giftItem each lay out a row holding an image box and a text column, and tint the image with a
 * colour filter when the item is unavailable. cartItem ends its column with productRow.
 * showCartDialog and cartItem throw an Exception when LocalCustomColors yields no CustomColors.
 * Each function ends by storing a lambda, built from its inputs, on the returned end-group value
 * when that value is non-null.
 */
package app.cart

import P.N4_2
import P.j2_2
import android.content.Context
import app.config.ComposerUtils
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.theme.backgrounds
import app.theme.getCustomColors as myTheme
import app.theme.getCustomTypography as myTypography
import bridge.runComposable
import app.ui.showDialog
import app.ui.DialogControl
import cart.Cart
import unnamed.ComposeNodeHelper
import androidx.compose.runtime.A
import androidx.compose.runtime.K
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
import y.b
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.focus.FocusManager

/**
 * Reads CustomColors directly from LocalCustomColors, so this must run where that local is
 * provided. The modifier is always the Modifier companion. The four lists and focusManager reach
 * the dialog only through OrderSummarySheet.
 */
public fun showCartDialog(dialogControl: DialogControl<Unit, Unit>, cartProducts: List<Cart.Product>, gifts: List<Cart.Gift>, unavailableCartProducts: List<Cart.Product>, unavailableGifts: List<Cart.Gift>, focusManager: FocusManager, composer: androidx.compose.runtime.h_2, changed: Int): Unit {
  val composerImpl = composer.o(2075859330)
  val modifier = androidx.compose.ui.Modifier
  // A null here means no CustomColors was provided, and the call ends with an Exception before
  // showDialog is reached.
  val colors = composerImpl.x(LocalCustomColors) as CustomColors?
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  val backgrounds = colors.backgrounds
  val content = Z.c_2.c(-1086307060, composerImpl, OrderSummarySheet(focusManager, cartProducts, gifts, unavailableCartProducts, unavailableGifts))
  // The dialog background reaches showDialog as a Long taken from backgrounds.dialog.value.
  showDialog(dialogControl, modifier, false, 0L, backgrounds.dialog.value.toLong(), null, content, composerImpl, 12583304, 104)
  val endRestartGroup = composerImpl.V()
  if (endRestartGroup != null) {
    // SheetContentLambda2 holds every argument exactly as received, including changed.
    endRestartGroup.d = SheetContentLambda2(dialogControl, cartProducts, gifts, unavailableCartProducts, unavailableGifts, focusManager, changed)
  }
}

/**
 * Draws one row: the item count with "шт", a small separator between two spacers, then the amount.
 */
public fun productRow(product: Cart.Product, modifier: androidx.compose.ui.e_2, composer: androidx.compose.runtime.h_2, changed: Int): Unit {
  val composerImpl = composer.o(-1601575281)
  val paddedModifier = androidx.compose.foundation.layout.e_2.j(modifier, 0f, 12f, 0f, 0f, 13)
  val backgrounds = myTheme(composerImpl).backgrounds
  val shape = app.graphics2.U_2.a
  // The row background uses backgrounds.background with the U_2.a shape. cartItem and giftItem use
  // the same pair for their rows.
  val rowModifier = androidx.compose.foundation.a_2.b(paddedModifier, backgrounds.background, shape)
  val verticalAlignment = d0.c_2.a_2.k
  val rowMeasurePolicy = y.m0_2.a(y.b_2.a, verticalAlignment, composerImpl, 48)
  val compositeKeyHash = composerImpl.P
  val compositionLocalMap = composerImpl.P()
  val materializedModifier = androidx.compose.ui.c_2.c(composerImpl, rowModifier)
  val nodeFactory = C0.g_2.a_2.b_5
  // Creates the row node on first composition, reuses it afterwards
  composerImpl.q()
  // O selects between t(nodeFactory) and A(). Every other node opened in this document follows the
  // same pattern.
  if (composerImpl.O) composerImpl.t(nodeFactory)
  else composerImpl.A()
  androidx.compose.runtime.q1_2.a(composerImpl, rowMeasurePolicy, C0.g_2.a_2.g_4)
  androidx.compose.runtime.q1_2.a(composerImpl, compositionLocalMap, C0.g_2.a_2.f_4)
  val setCompositeKeyHash = C0.g_2.a_2.j
  if (composerImpl.O || composerImpl.f() != compositeKeyHash) ComposeNodeHelper.updateCompositeKeyHash(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
  androidx.compose.runtime.q1_2.a(composerImpl, materializedModifier, C0.g_2.a_2.d_4)
  // Worked example: a product with amount 3 gives "3 шт" here and "3" in amountText, because both
  // texts read the same field.
  val quantityText = "${product.amount} шт"
  val quantityStyle = myTypography(composerImpl).body.regular
  N4_2.b(quantityText, null, myTheme(composerImpl).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, quantityStyle, composerImpl, 0, 0, 65530)
  val companion = androidx.compose.ui.Modifier
  // Both spacers share this 6f width, so the 4f separator sits with equal gaps on each side.
  val spacerWidth = 6f
  y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(companion, spacerWidth))
  y.g_2.a(androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.f_2.k(companion, 4f), k0.y_2.b, F.f_2.a), composerImpl, 0)
  y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(companion, spacerWidth))
  val amountText = product.amount.toString()
  val amountStyle = myTypography(composerImpl).body.regular
  N4_2.b(amountText, null, myTheme(composerImpl).text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, amountStyle, composerImpl, 0, 0, 65530)
  // This T(true) pairs with the q() call that opened the row above. The end-group call must follow
  // it.
  composerImpl.T(true)
  val endRestartGroup = composerImpl.V()
  if (endRestartGroup != null) {
    // ProductSubmitActionHolder receives the caller's modifier, not the padded one, together with
    // product and changed.
    endRestartGroup.d = ProductSubmitActionHolder(product, modifier, changed)
  }
}

/**
 * Lays out a gift row with an image box and a text column, tinting the image when the gift is
 * unavailable. The 4 flag in defaults makes availability default to true.
 */
public fun giftItem(modifier: androidx.compose.ui.e_2, gift: Cart.Gift, isAvailable: Boolean, composer: androidx.compose.runtime.h_2, changed: Int, defaults: Int): Unit {
  // available becomes true below only when the body runs and defaults has the 4 flag set.
  var available = isAvailable
  val composerImpl = composer.o(-394428018)
  // Marks which arguments changed so the body can be skipped
  var dirty = changed or 6
  // When changed carries no bits for gift (0x70 clear), K(gift) adds either 32 or 16. Otherwise
  // the caller's bits are kept.
  if ((changed and 0x70) == 0) {
    dirty = dirty or (if (composerImpl.K(gift)) 32 else 16)
  }
  val defaultAvailable = defaults and 4
  // With the 4 flag set, 0x180 is added and c(available) is never called, because the body
  // replaces available with true.
  if (defaultAvailable != 0) {
    dirty = dirty or 0x180
  } else if ((changed and 0x380) == 0) {
    dirty = dirty or (if (composerImpl.c(available)) 256 else 128)
  }
  val restartModifier: androidx.compose.ui.e_2
  // Worked example: changed = 0, defaults = 0, and K and c both false give dirty = 6|16|128 = 150.
  // Masking 150 with 0x2db gives 146, so the body is skipped when r() is true. If K(gift) is true
  // instead, dirty is 166, the mask gives 130, and the body runs.
  if ((dirty and 0x2db) == 146 && composerImpl.r()) {
    composerImpl.w()
    // On this path the restart lambda gets the received modifier and available without the default
    // applied.
    restartModifier = modifier
  } else {
    val companion = androidx.compose.ui.Modifier
    if (defaultAvailable != 0) {
      available = true
    }
    // Available gifts get a null filter. Unavailable ones get a filter built from a fixed colour,
    // which the image call below receives.
    val colorFilter = if (!available) k0.p_2(9, app.graphics2.A_2.c(3430249845L)) else null
    val intrinsicHeight = androidx.compose.foundation.layout.c_2.a(companion, IntrinsicSize.Max)
    val backgrounds = myTheme(composerImpl).backgrounds
    val shape = app.graphics2.U_2.a
    val rowBackground = androidx.compose.foundation.a_2.b(intrinsicHeight, backgrounds.background, shape)
    // The same 100f sizes both the row modifier and the image inside the box.
    val imageSize = 100f
    val rowModifier = androidx.compose.foundation.layout.f_2.e(rowBackground, imageSize, 0f, 2)
    val rowMeasurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
    val rowKeyHash = composerImpl.P
    val rowLocalMap = composerImpl.P()
    val rowMaterialized = androidx.compose.ui.c_2.c(composerImpl, rowModifier)
    // nodeFactory and the setters below are shared by the row, the box and the column.
    val nodeFactory = C0.g_2.a_2.b_5
    composerImpl.q()
    if (composerImpl.O) composerImpl.t(nodeFactory)
    else composerImpl.A()
    val setMeasurePolicy = C0.g_2.a_2.g_4
    androidx.compose.runtime.q1_2.a(composerImpl, rowMeasurePolicy, setMeasurePolicy)
    val setCompositionLocalMap = C0.g_2.a_2.f_4
    androidx.compose.runtime.q1_2.a(composerImpl, rowLocalMap, setCompositionLocalMap)
    val setCompositeKeyHash = C0.g_2.a_2.j
    if (composerImpl.O || composerImpl.f() != rowKeyHash) ComposeNodeHelper.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
    val setModifier = C0.g_2.a_2.d_4
    androidx.compose.runtime.q1_2.a(composerImpl, rowMaterialized, setModifier)
    // The box draws the theme's imageBackground behind the image, in the same shape as the row.
    val boxModifier = androidx.compose.foundation.a_2.b(companion, myTheme(composerImpl).backgrounds.imageBackground, shape)
    val boxMeasurePolicy = y.g_2.d(d0.c_2.a_2.a, false)
    val boxKeyHash = composerImpl.P
    val boxLocalMap = composerImpl.P()
    val boxMaterialized = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
    composerImpl.q()
    if (composerImpl.O) composerImpl.t(nodeFactory)
    else composerImpl.A()
    androidx.compose.runtime.q1_2.a(composerImpl, boxMeasurePolicy, setMeasurePolicy)
    androidx.compose.runtime.q1_2.a(composerImpl, boxLocalMap, setCompositionLocalMap)
    if (composerImpl.O || composerImpl.f() != boxKeyHash) ComposeNodeHelper.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
    androidx.compose.runtime.q1_2.a(composerImpl, boxMaterialized, setModifier)
    val boxScope = androidx.compose.foundation.layout.b_2.a
    val colors = myTheme(composerImpl)
    val imageModifier = boxScope.b(androidx.compose.foundation.layout.f_2.k(companion, imageSize), d0.c_2.a_2.e)
    // The image request is built from the LocalContext value, with gift.image as its data.
    val requestBuilder = R4.g_2.a_2(composerImpl.x(androidx.compose.ui.platform.LocalContext) as Context)
    requestBuilder.data(gift.image)
    val request = requestBuilder.build()
    val contentScale = A0.m_2.a_2.a
    // colorFilter from above is passed here, so only unavailable gifts are tinted.
    I4.r_2.b(request, imageModifier, H0.b_2.a(2131231355, composerImpl, 0), null, contentScale, colorFilter, composerImpl, 4152, 6, 11248)
    val badgeAlignment = boxScope.b(companion, d0.c_2.a_2.c)
    val badgePadding = 8f
    // The badge is padded by badgePadding and given a graphics layer. It draws through
    // DrawCacheFunction using the colours read just above, and its content description is "with
    // gift".
    val badgeModifier = androidx.compose.ui.draw.a_2.b(androidx.compose.ui.graphics.a_2.b(androidx.compose.foundation.layout.e_2.j(badgeAlignment, badgePadding, 0f, 0f, badgePadding, 6), 0f, 0f, 0.99f, 0f, 0f, 0f, 0f, null, false, 131067), DrawCacheFunction(colors))
    j2_2.a(H0.b_2.a(2131231311, composerImpl, 0), "with gift", badgeModifier, 0L, composerImpl, 56, 8)
    // This closes the box, so the 16f spacer and the column that follow are placed in the row,
    // beside the image.
    composerImpl.T(true)
    y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(companion, 16f))
    // badgePadding's 8f is also passed as the column's arrangement value.
    val columnMeasurePolicy = y.n_2.a(y.b_2.g(badgePadding), d0.c_2.a_2.m, composerImpl, 6)
    val columnKeyHash = composerImpl.P
    val columnLocalMap = composerImpl.P()
    val columnMaterialized = androidx.compose.ui.c_2.c(composerImpl, companion)
    composerImpl.q()
    if (composerImpl.O) composerImpl.t(nodeFactory)
    else composerImpl.A()
    androidx.compose.runtime.q1_2.a(composerImpl, columnMeasurePolicy, setMeasurePolicy)
    androidx.compose.runtime.q1_2.a(composerImpl, columnLocalMap, setCompositionLocalMap)
    if (composerImpl.O || composerImpl.f() != columnKeyHash) ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
    androidx.compose.runtime.q1_2.a(composerImpl, columnMaterialized, setModifier)
    val fillWidth = androidx.compose.foundation.layout.f_2.a
    val nameColors = myTheme(composerImpl).text
    val nameStyle = myTypography(composerImpl).body.medium
    // The name uses the primary text colour and the info uses the secondary one. Both use
    // body.medium and fill the width.
    N4_2.b(gift.name, fillWidth, nameColors.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, nameStyle, composerImpl, 48, 0, 65528)
    val infoColors = myTheme(composerImpl).text
    val infoStyle = myTypography(composerImpl).body.medium
    N4_2.b(gift.info, fillWidth, infoColors.secondary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null, infoStyle, composerImpl, 48, 0, 65528)
    // These two closes end the column and then the row, matching the two nodes still open.
    composerImpl.T(true)
    composerImpl.T(true)
    restartModifier = companion
  }
  val endRestartGroup = composerImpl.V()
  if (endRestartGroup != null) {
    // ContentWrapper gets restartModifier and the current available, while changed and defaults
    // are passed as received.
    endRestartGroup.d = ContentWrapper(restartModifier, gift, available, changed, defaults)
  }
}

/**
 * Unlike giftItem, this function does no skip check on changed, so the body runs on every call.
 * The 4 flag in defaults forces available to true.
 */
public fun cartItem(product: Cart.Product, isAvailable: Boolean, composer: androidx.compose.runtime.h_2, changed: Int, defaults: Int): Unit {
  var available = isAvailable
  val composerImpl = composer.o(-1212214306)
  // No modifier parameter exists, so the layout always starts from the Modifier companion.
  val modifier = androidx.compose.ui.Modifier
  if ((defaults and 4) != 0) {
    available = true
  }
  val colorFilter = if (!available) k0.p_2(9, app.graphics2.A_2.c(3430249845L)) else null
  val localCustomColors = LocalCustomColors
  // CustomColors is read here and again for the box. Each read throws when none is provided.
  val colors = composerImpl.x(localCustomColors) as CustomColors?
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  val backgrounds = colors.backgrounds
  val shape = app.graphics2.U_2.a
  val rowBackground = androidx.compose.foundation.a_2.b(modifier, backgrounds.background, shape)
  val imageSize = 100f
  val rowModifier = androidx.compose.foundation.layout.f_2.e(rowBackground, imageSize, 0f, 2)
  val rowMeasurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, composerImpl, 0)
  val rowKeyHash = composerImpl.P
  val rowLocalMap = composerImpl.P()
  val rowMaterialized = androidx.compose.ui.c_2.c(composerImpl, rowModifier)
  val nodeFactory = C0.g_2.a_2.b_5
  composerImpl.q()
  if (composerImpl.O) composerImpl.t(nodeFactory)
  else composerImpl.A()
  val setMeasurePolicy = C0.g_2.a_2.g_4
  androidx.compose.runtime.q1_2.a(composerImpl, rowMeasurePolicy, setMeasurePolicy)
  val setCompositionLocalMap = C0.g_2.a_2.f_4
  androidx.compose.runtime.q1_2.a(composerImpl, rowLocalMap, setCompositionLocalMap)
  val setCompositeKeyHash = C0.g_2.a_2.j
  if (composerImpl.O || composerImpl.f() != rowKeyHash) ComposeNodeHelper.updateCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setCompositeKeyHash)
  val setModifier = C0.g_2.a_2.d_4
  androidx.compose.runtime.q1_2.a(composerImpl, rowMaterialized, setModifier)
  val boxColors = composerImpl.x(localCustomColors) as CustomColors?
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  val boxModifier = androidx.compose.foundation.a_2.b(modifier, boxColors.backgrounds.imageBackground, shape)
  val boxMeasurePolicy = y.g_2.d(d0.c_2.a_2.a, false)
  val boxKeyHash = composerImpl.P
  val boxLocalMap = composerImpl.P()
  val boxMaterialized = androidx.compose.ui.c_2.c(composerImpl, boxModifier)
  composerImpl.q()
  if (composerImpl.O) composerImpl.t(nodeFactory)
  else composerImpl.A()
  androidx.compose.runtime.q1_2.a(composerImpl, boxMeasurePolicy, setMeasurePolicy)
  androidx.compose.runtime.q1_2.a(composerImpl, boxLocalMap, setCompositionLocalMap)
  if (composerImpl.O || composerImpl.f() != boxKeyHash) ComposeNodeHelper.updateCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setCompositeKeyHash)
  androidx.compose.runtime.q1_2.a(composerImpl, boxMaterialized, setModifier)
  val boxScope = androidx.compose.foundation.layout.b_2.a
  // product.image goes straight to the image call without a request builder, and colorFilter tints
  // it only when the product is unavailable.
  I4.r_2.a(product.image, null, boxScope.b(androidx.compose.foundation.layout.f_2.k(modifier, imageSize), d0.c_2.a_2.e), A0.m_2.a_2.a, colorFilter, composerImpl, 1572912, 696)
  composerImpl.T(true)
  y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.o(modifier, 16f))
  // This column passes a different arrangement value from giftItem's column. The fixed 8f spacer
  // below separates the details from productRow.
  val columnMeasurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, composerImpl, 0)
  val columnKeyHash = composerImpl.P
  val columnLocalMap = composerImpl.P()
  val columnMaterialized = androidx.compose.ui.c_2.c(composerImpl, modifier)
  composerImpl.q()
  if (composerImpl.O) composerImpl.t(nodeFactory)
  else composerImpl.A()
  androidx.compose.runtime.q1_2.a(composerImpl, columnMeasurePolicy, setMeasurePolicy)
  androidx.compose.runtime.q1_2.a(composerImpl, columnLocalMap, setCompositionLocalMap)
  if (composerImpl.O || composerImpl.f() != columnKeyHash) ComposeNodeHelper.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setCompositeKeyHash)
  androidx.compose.runtime.q1_2.a(composerImpl, columnMaterialized, setModifier)
  // ProductDetails is shown with hideDeleteIcon = true, and ContentWrapperLambda2.content is still
  // passed as onDeleteIconClick.
  composerImpl.runComposable { ProductDetails(product, onDeleteIconClick = ContentWrapperLambda2.content, hideDeleteIcon = true) }
  y.s0_2.a(composerImpl, androidx.compose.foundation.layout.f_2.c(modifier, 8f))
  productRow(product, androidx.compose.foundation.layout.f_2.b, composerImpl, 56)
  // Closes the column and row nodes before ending the restart group
  val endRestartGroup = ComposerUtils.endGroups(composerImpl, true, true)
  if (endRestartGroup != null) {
    // ProductCartItemContent receives the companion modifier and the possibly defaulted available,
    // with changed and defaults as received.
    endRestartGroup.d = ProductCartItemContent(modifier, product, available, changed, defaults)
  }
}
