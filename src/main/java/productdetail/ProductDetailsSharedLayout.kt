/*
 * Builds the product page inside a shared-transition layout. A column holds a toolbar picked by
 * the ToolbarType in priceState, then the page content. A second piece of content, driven by
 * headerState, follows outside the column. The favourite icon's tint and drawable are worked out
 * once per change of type or favourite flag, and every toolbar variant reuses them. Ordinal 1
 * gives the logo toolbar. Ordinal 0 gives a brand-coloured toolbar when the product has a brand
 * theme, and a plain toolbar otherwise. Clicks go to the controller, and the navigation slots get
 * scope and expandedState.
 */
package productdetail

import android.graphics.Color
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.SharedTransitionScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import Ba.BrandClick
import app.theme.CustomColors
import app.ui.utils.SystemBarIcons
import Id.LogoToolbarClick
import kotlin.jvm.functions.Function3
import kotlinx.coroutines.CoroutineScope
import app.toolbar.ColoredToolbar
import app.toolbar.SlotToolbar as DiorLogoToolbar
import app.toolbar.SimpleToolbar
import app.toolbar.ToolbarStyle
import app.product3.ProductDetails
import Pc.ToolbarType
import unnamed.ComposeOutlines

public class ProductDetailsSharedLayout(
  private val productDetails: ProductDetails,
  private val onAction: ProductDetailsController,
  private val lazyListState: A.O_2,
  private val navigator: s0.a_2,
  private val sharedTransitionScope: SharedTransitionScope,
  private val visibilityState: AnimatedVisibilityScope,
  private val priceState: MutableState<*>,
  private val customColors: CustomColors,
  private val scope: CoroutineScope,
  private val expandedState: MutableState<Boolean>,
  private val headerState: MutableState<Int?>,
) : Function3<SharedTransitionScope, Composer, Int, Unit> {
  public override operator fun invoke(
    `$this$SharedTransitionLayout`: SharedTransitionScope,
    it: Composer,
    key1: Int,
  ) {
    val layoutScope = `$this$SharedTransitionLayout`
    var dirty: Int = key1
    // When the caller has not already recorded whether the layout scope changed, the composer is
    // asked and the answer is stored in dirty.
    if ((key1 and 0xe) == 0) {
      dirty = key1 or (if (it.changed(layoutScope)) 4 else 2)
    }
    // The body is skipped only when the tested bits show no change and the composer allows
    // skipping.
    if ((dirty and 0x5b) == 18 && it.skipping) {
      it.skipToGroupEnd()
    } else {
      // Column layout node holding the toolbar and the page content
      val measurePolicy = y.n_2.a(y.b_2.c, d0.c_2.a_2.m, it, 0)
      val compositeKeyHash = it.compositeKeyHash
      val localMap = it.currentCompositionLocalMap
      val modifier = it.materializeModifier(Modifier)
      val factory = C0.g_2.a_2.b_5
      if (it.applier == null) {
        m9.b_2.d()
      }
      it.startReusableNode()
      if (it.inserting) {
        it.createNode(factory)
      } else {
        it.useNode()
      }
      androidx.compose.runtime.q1_2.a(it, measurePolicy, C0.g_2.a_2.g_4)
      androidx.compose.runtime.q1_2.a(it, localMap, C0.g_2.a_2.f_4)
      val setCompositeKeyHash = C0.g_2.a_2.j
      if (it.inserting || it.rememberedValue() != compositeKeyHash) {
        ComposeOutlines.setCompositeKeyHash(compositeKeyHash, it, compositeKeyHash, setCompositeKeyHash)
      }
      androidx.compose.runtime.q1_2.a(it, modifier, C0.g_2.a_2.d_4)

      // Favorite icon tint and drawable, remembered per toolbar type and favorite flag
      val toolbarType = priceState.value as ToolbarType
      val isFavorite = productDetails.isFavorite
      it.startReplaceGroup(-1471531599)
      // The pair is recomputed when the toolbar type or the favourite flag changed, or when
      // nothing has been remembered yet.
      val invalid = it.changed(toolbarType) or it.changed(isFavorite)
      var iconStyle = it.rememberedValue()
      if (invalid || iconStyle === Composer.Empty) {
        val ordinal = (priceState.value as ToolbarType).ordinal
        val iconColors = customColors.icon
        val favorite = productDetails.isFavorite
        // For example, ordinal 0 with isFavorite true gives the accent tint and 2131231306.
        // Ordinal 1 always uses the secondary tint and picks the drawable by the flag.
        iconStyle = if (ordinal != 0) {
          if (ordinal != 1) {
            throw NoWhenBranchMatchedException()
          }
          Pair(k0.y_2(iconColors.secondary), if (favorite) 2131231306 else 2131231302)
        } else if (favorite) {
          Pair(k0.y_2(iconColors.accent), 2131231306)
        } else {
          Pair(k0.y_2(iconColors.primary), 2131231302)
        }
        it.updateRememberedValue(iconStyle)
      }
      // The pair is read back after the group closes. Its first element holds a k0.y_2 whose a
      // field becomes iconTint, and its second element is the drawable id.
      val pair = iconStyle as Pair<*, *>
      it.endReplaceGroup()
      val iconTint = (pair.first as k0.y_2).a
      val iconRes = (pair.second as Number).toInt()

      // The type is read again here, so the toolbar branch follows the current value even though
      // the icon pair is remembered.
      val toolbarOrdinal = (priceState.value as ToolbarType).ordinal
      if (toolbarOrdinal != 0) {
        if (toolbarOrdinal != 1) {
          it.startReplaceGroup(1637414776)
          it.endReplaceGroup()
        } else {
          // The system bar icons are set with the second flag true. The logo toolbar is clickable
          // through LogoToolbarClick(1), uses LogoToolbarNavigation for navigation, and gets
          // content built from the remembered drawable and tint.
          it.startReplaceGroup(1635022165)
          SystemBarIcons(false, true, it, 48)
          DiorLogoToolbar(
            androidx.compose.foundation.b_2.c(Modifier, false, null, LogoToolbarClick(1, onAction), 7),
            Z.c_2.c(-862556702, it, LogoToolbarNavigation(scope, onAction, expandedState)),
            Z.c_2.c(173188225, it, DiorLogoToolbarContent(iconRes, iconTint, customColors, onAction, productDetails, navigator)),
            it, 432, 0,
          )
          it.endReplaceGroup()
        }
      } else {
        it.startReplaceGroup(1628609722)
        it.startReplaceGroup(-1471485595)
        val brandTheme = productDetails.brandTheme
        // shown records whether the brand toolbar was emitted. It stays null when the product has
        // no brand theme, and that selects SimpleToolbar below.
        val shown: Unit?
        if (brandTheme == null) {
          shown = null
        } else {
          // The colour must be a string that Color.parseColor accepts, or parsing throws
          // IllegalArgumentException. For example, "#000000" has luminance 0, which is below 0.5,
          // so isDark is true.
          val backgroundColor = brandTheme.color
          // Dark backgrounds get light system bar icons
          val isDark = Color.luminance(Color.parseColor(backgroundColor)) < 0.5
          SystemBarIcons(false, isDark, it, 0)
          // The modifier is passed with the layout scope to SharedTransitionScope.x and is
          // clickable through BrandClick. The background comes from the same parsed colour, and
          // isDark is also passed to the navigation and action slots.
          ColoredToolbar(
            SharedTransitionScope.x(
              layoutScope,
              androidx.compose.foundation.b_2.c(Modifier, false, null, BrandClick(onAction, 1, brandTheme), 7),
            ),
            ToolbarStyle.Custom,
            k0.y_2(app.graphics2.A_2.b(Color.parseColor(backgroundColor))),
            Z.c_2.c(-1481518131, it, BrandToolbarNavigation(isDark, scope, onAction, expandedState)),
            Z.c_2.c(-1163149682, it, BrandToolbarTitle(brandTheme)),
            Z.c_2.c(-844781233, it, BrandToolbarActions(iconRes, isDark, customColors, productDetails, onAction, navigator)),
            it, 224304, 0,
          )
          shown = Unit
        }
        it.endReplaceGroup()
        if (shown == null) {
          // This toolbar has an empty title, and its actions use the remembered tint and drawable.
          SimpleToolbar(
            SharedTransitionScope.x(layoutScope, Modifier),
            "", 0f, 0f, null,
            Z.c_2.c(-372695720, it, DefaultToolbarNavigation(scope, onAction, expandedState)),
            Z.c_2.c(81724889, it, DefaultToolbarActions(iconRes, iconTint, customColors, onAction, productDetails, navigator)),
            it, 1769520, 28,
          )
        }
        it.endReplaceGroup()
      }

      // The page content sits after the toolbar in the same column. expandedState is read during
      // composition, so a change to it recomposes this layout.
      ProductDetailScreens.ProductPageContent(
        layoutScope, productDetails, onAction, lazyListState, navigator, expandedState.value,
        sharedTransitionScope, visibilityState, it, (dirty and 0xe) or 0x1008040,
      )
      it.endNode()
      // The first flag is true only while headerState holds a value. ProductDetailsAnimatedContent
      // reads the same state and falls back to 0 when it is null.
      q.x_2.c(
        headerState.value != null, null,
        androidx.compose.animation.e_2.e(null, 3),
        androidx.compose.animation.e_2.f(null, 3),
        null,
        Z.c_2.c(1441783262, it, ProductDetailsAnimatedContent(layoutScope, productDetails, onAction, headerState)),
        it, 200064, 18,
      )
    }
  }
}
