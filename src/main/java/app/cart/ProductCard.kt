/*
 * Lays out one cart product as a 140-tall clickable Row: a 100-wide Box with the product image and
 * a favorite icon button, a 12 spacer, then a Column with ProductCardInfo, a weighted spacer and a
 * lowercase label. Row clicks go to ProductCardClickAction; icon clicks go to
 * FavoriteIconClickAction together with the hapticFeedback value read from the composer. At the
 * end it registers ProductCardContentLambda with the same arguments.
 */
package app.cart

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.ui.buttons.CustomIconButton
import cart.Cart
import cart.main.FavoriteHandler
import cart.main.ProductCardClickHandler
import java.util.Locale
import androidx.compose.runtime.d
import androidx.compose.runtime.o

/**
 * Карточка товара в корзине: фото с кнопкой избранного и колонка с описанием товара.
 *
 * При [selected] карточка рисуется полупрозрачной.
 */
public fun ProductCard(
  modifier: Modifier,
  product: Cart.Product,
  code: String?,
  selected: Boolean,
  onFavoriteIconClick: FavoriteHandler,
  onDeleteIconClick: PromoSelectLambda,
  onProductCardClick: ProductCardClickHandler,
  composer: Composer,
  changed: Int,
) {
  val `$composer` = composer.o(391899862)
  val favoriteIconRes = if (product.isFavorite) 2131231306 else 2131231302
  val hapticFeedback = `$composer`.consume(androidx.compose.ui.platform.C0_2.l_3) as s0.a_2
  val baseModifier: Modifier = Modifier
  val alphaModifier = if (selected) {
    androidx.compose.ui.graphics.a_2.b(baseModifier, 0f, 0f, 0.5f, 0f, 0f, 0f, 0f, null, false, 131067)
  } else {
    baseModifier
  }
  val clickableModifier = androidx.compose.foundation.b_2.c(
     alphaModifier,
     false,
     null,
     ProductCardClickAction(onProductCardClick, product, code),
     7,
  )
  val cardHeight = 140f
  // The caller's modifier is chained after the click handling and the 140 height, so whatever it
  // adds sits inside them.
  val rowModifier = androidx.compose.foundation.layout.f_2.c(clickableModifier, cardHeight).then(modifier)

  // Row
  val rowMeasurePolicy = y.m0_2.a(y.b_2.a, d0.c_2.a_2.j, `$composer`, 0)
  // Row, Box and Column are each emitted in this order: read the key hash and locals, materialize
  // the modifier, branch on O between t(nodeFactory) and A(), then apply measure policy, locals,
  // key hash and modifier through q1_2.a.
  val rowKeyHash = `$composer`.P
  val rowLocals = `$composer`.P()
  val rowMaterialized = androidx.compose.ui.c_2.c(`$composer`, rowModifier)
  val nodeFactory = C0.g_2.a_2.b_5
  `$composer`.q()
  if (`$composer`.O) {
    `$composer`.t(nodeFactory)
  } else {
    `$composer`.A()
  }
  val setMeasurePolicy = C0.g_2.a_2.g_4
  androidx.compose.runtime.q1_2.a(`$composer`, rowMeasurePolicy, setMeasurePolicy)
  val setLocals = C0.g_2.a_2.f_4
  androidx.compose.runtime.q1_2.a(`$composer`, rowLocals, setLocals)
  val setKeyHash = C0.g_2.a_2.j
  // The key-hash setter runs only when O is set or f() differs from the hash read before this
  // node.
  if (`$composer`.O || `$composer`.f() != rowKeyHash) {
    unnamed.NodeKeyHash.update(rowKeyHash, `$composer`, rowKeyHash, setKeyHash)
  }
  val setModifier = C0.g_2.a_2.d_4
  androidx.compose.runtime.q1_2.a(`$composer`, rowMaterialized, setModifier)

  // Box с фото и кнопкой избранного
  val imageBoxModifier = androidx.compose.foundation.layout.f_2.l(baseModifier, 100f, cardHeight)
  val boxMeasurePolicy = y.g_2.d(d0.c_2.a_2.a, false)
  val boxKeyHash = `$composer`.P
  val boxLocals = `$composer`.P()
  val boxMaterialized = androidx.compose.ui.c_2.c(`$composer`, imageBoxModifier)
  `$composer`.q()
  if (`$composer`.O) {
    `$composer`.t(nodeFactory)
  } else {
    `$composer`.A()
  }
  androidx.compose.runtime.q1_2.a(`$composer`, boxMeasurePolicy, setMeasurePolicy)
  androidx.compose.runtime.q1_2.a(`$composer`, boxLocals, setLocals)
  if (`$composer`.O || `$composer`.f() != boxKeyHash) {
    unnamed.NodeKeyHash.update(boxKeyHash, `$composer`, boxKeyHash, setKeyHash)
  }
  androidx.compose.runtime.q1_2.a(`$composer`, boxMaterialized, setModifier)
  val fillMaxSize: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.c
  val contentScale = A0.m_2.a_2.a
  // The image uses the modifier named fillMaxSize inside the 100 by 140 Box, and the favorite
  // button is emitted after it in the same Box.
  I4.r_2.a(product.image, null, fillMaxSize, contentScale, null, `$composer`, 14156208, 824)
  val favoriteModifier = androidx.compose.foundation.layout.e_2.f(baseModifier, 4f)
  val colors = `$composer`.consume(LocalCustomColors) as CustomColors?
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  val favoriteTint = k0.y_2.b(colors.icon.primary, 0.3f)
  CustomIconButton(
     favoriteIconRes,
     FavoriteIconClickAction(product, hapticFeedback, onFavoriteIconClick),
     favoriteModifier,
     false,
     favoriteTint,
     null,
     `$composer`,
     384,
     40,
  )
  // One T(true) follows each node's content: this one after the Box, and the two at the end after
  // the Column and then the Row, the reverse of their opening order. Any new node needs its own
  // call in the matching place.
  `$composer`.T(true)

  val spacing = 12f
  y.s0_2.a(`$composer`, androidx.compose.foundation.layout.f_2.o(baseModifier, spacing))

  // Column с описанием товара
  val fillMaxHeight: androidx.compose.ui.Modifier = androidx.compose.foundation.layout.f_2.b
  val columnMeasurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, `$composer`, 0)
  val columnKeyHash = `$composer`.P
  val columnLocals = `$composer`.P()
  val columnMaterialized = androidx.compose.ui.c_2.c(`$composer`, fillMaxHeight)
  `$composer`.q()
  if (`$composer`.O) {
    `$composer`.t(nodeFactory)
  } else {
    `$composer`.A()
  }
  androidx.compose.runtime.q1_2.a(`$composer`, columnMeasurePolicy, setMeasurePolicy)
  androidx.compose.runtime.q1_2.a(`$composer`, columnLocals, setLocals)
  if (`$composer`.O || `$composer`.f() != columnKeyHash) {
    unnamed.NodeKeyHash.update(columnKeyHash, `$composer`, columnKeyHash, setKeyHash)
  }
  androidx.compose.runtime.q1_2.a(`$composer`, columnMaterialized, setModifier)
  ProductCardInfo(product, 0.3f, onDeleteIconClick, false, `$composer`, 56, 8)
  if (!(1.0f > 0.0)) {
    z.a_2.a("invalid weight; must be greater than zero")
  }
  // The spacer weighted 1.0 with fill true takes the column height left over, which places the
  // label at the bottom above the final 12 spacer.
  y.s0_2.a(`$composer`, with(y.q0_2.a) { androidx.compose.ui.Modifier.weight(1.0f, true) })
  // Lowercasing with Locale.ROOT keeps the result the same on any device locale.
  val label = H0.e_2.b(2131951762, `$composer`).lowercase(Locale.ROOT)
  val type = `$composer`.consume(LocalTypography) as AppTypography?
    ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
  val labelStyle = type.typography.body
  val textColors = `$composer`.consume(LocalCustomColors) as CustomColors?
    ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
  P.N4_2.b(
     label,
     null,
     k0.y_2.b(textColors.text.primary, 0.3f),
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
     labelStyle,
     `$composer`,
     0,
     0,
     65530,
  )
  y.s0_2.a(`$composer`, androidx.compose.foundation.layout.f_2.c(baseModifier, spacing))
  `$composer`.T(true)
  `$composer`.T(true)
  // When V() returns a scope, it receives a ProductCardContentLambda capturing the same arguments,
  // which calls ProductCard again when invoked; a null scope skips this.
  val scope = `$composer`.V()
  if (scope != null) {
    scope.d = ProductCardContentLambda(
       modifier,
       product,
       code,
       selected,
       onFavoriteIconClick,
       onDeleteIconClick,
       onProductCardClick,
       changed,
    )
  }
}
