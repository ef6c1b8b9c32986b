/*
 * Draws one of two header bodies chosen by the Boolean passed to invoke. When it is false, a
 * caption text from a string resource is shown, and clicking it runs onHeaderClick. When it is
 * true and info has a card, a clickable rounded row shows the formatted bonus balance, a spacer
 * and an icon. The row sits over a background chosen by LoyaltyStatus and faded by alpha.value.
 * Each direct lookup of LocalTypography or LocalCustomColors throws an Exception when no value is
 * provided.
 */
package app.orders.events

import alignment.Alignments
import androidx.compose.runtime.Composer
import androidx.compose.runtime.m1_2
import androidx.compose.runtime.q1_2
import androidx.compose.ui.Modifier
import app.catalog.ui.DelegateInvoker
import catalog2.BonusAmount
import catalog2.LoyaltyStatus
import catalog2.UserProfile
import app.format.formatNumber
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.theme.getCustomColors
import app.theme.getCustomTypography
import draw.ClipModifiers
import failures.reportMissingApplier
import app.graphics2.BackgroundShapes
import app.graphics2.ComposeColor
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda
import layout.ArrangementHolder
import layout.RowPolicies
import layout.SpacerComponents
import material.AppIcon
import material.AppText
import node.ComposeNode
import resources.DrawableResources
import resources.StringResources
import shapes.RoundedShapes
import transition.ContentScope
import androidx.compose.runtime.A
import androidx.compose.runtime.D
import androidx.compose.runtime.E
import androidx.compose.runtime.F
import androidx.compose.runtime.J
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.f
import androidx.compose.runtime.l
import androidx.compose.runtime.q
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.x
import androidx.compose.runtime.z

/**
 * A Content function for [AnimatedContent] used in the [ToolbarHeaderContent].
 * It shows either a clickable text or the user's bonus balance depending on the target state.
 */
class AnimatedHeaderContent(
    val useCustomColors: Boolean,
    val onHeaderClick: RetryFunction,
    val info: UserProfile?,
    val onInfoClick: HelpFunction,
    val alpha: m1_2<Float>,
) : Lambda<Unit>(4), Function4<ContentScope, Boolean, Composer, Int, Unit> {
  /**
   * The Boolean alone picks the branch. useCustomColors and onHeaderClick matter only when it is
   * false, and info, onInfoClick and alpha only when it is true. Each L(...) below is matched by a
   * D() on the same path.
   */
  override fun invoke(
    scope: ContentScope,
    isAuthenticated: Boolean,
    composer: Composer,
    changed: Int,
  ) {
    // Left unassigned so that both arms of the card check must set it; it is read only when a
    // profile exists.
    val norviTec: BonusAmount?
    val modifier = Modifier
    if (isAuthenticated.not()) {
      composer.L(-493542287)
      val string = StringResources.string(2131952122, composer)
      val typography = composer.x(LocalTypography)
      if (typography === null) {
        throw Exception(
            "CustomTypography is not provided. Did you forget to apply CustomTheme?")
      }
      val textStyle = typography.caption.regular
      val textColor: Long
      // True picks text.invert and false picks text.primary. ToolbarHeaderContent passes
      // isPlatinum here, so on that path a platinum flag gives the inverted color.
      if (useCustomColors) {
        composer.L(-493299123)
        val colors = composer.x(LocalCustomColors)
        if (colors === null) {
          throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val textColors = colors.text
        composer.D()
        textColor = textColors.invert
      } else {
        composer.L(-493191956)
        val colors = composer.x(LocalCustomColors)
        if (colors === null) {
          throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        }
        val textColors = colors.text
        composer.D()
        textColor = textColors.primary
      }
      // A DelegateInvoker(6, onHeaderClick) is built and stored through E only when clickChanged
      // is true or the value f() returns is still Composer.Empty. Otherwise the stored one is
      // reused, so the click modifier gets the same function instance until onHeaderClick changes.
      composer.L(-15904159)
      val clickChanged = composer.K(onHeaderClick)
      var remembered = composer.f()
      if (clickChanged || remembered == Composer.Empty) {
        remembered = DelegateInvoker(6, onHeaderClick)
        composer.E(remembered)
      }
      val function0 = remembered as Function0<Unit>
      composer.D()
      AppText(
          string,
          androidx.compose.foundation.b_2.c(modifier, false, null, function0, 7),
          textColor,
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
          composer,
          0,
          0,
          65528)
      composer.D()
    } else {
      val profile = info
      if (profile !== null) {
        composer.L(-492810873)
        val card = profile.norviTec
        // A null profile or a null card leaves norviTec null, and then nothing is drawn, only an
        // empty group.
        if (card !== null) {
          // Only totalBonusBalance is kept and later formatted with formatNumber, so a balance of
          // 0 still draws the row; only a null card skips it.
          norviTec = BonusAmount(card.totalBonusBalance)
        } else {
          norviTec = null
        }
        if (norviTec !== null) {
          val verticalAlignment = Alignments.verticalCenter
          // The same 4f goes to RoundedShapes.rounded for the clip and to e_2.f on the combined
          // modifier.
          val spacing = 4f
          val clickable =
              androidx.compose.foundation.b_2.c(
                  ClipModifiers.clip(modifier, RoundedShapes.rounded(spacing)),
                  false,
                  null,
                  onInfoClick,
                  7)
          // Here card is never null, because norviTec is built only from a non-null card; the
          // safe call adds no extra case.
          val status = card?.status
          val platinum = LoyaltyStatus.Platinum
          val infoModifier: Modifier
          // Status is checked by identity in a fixed order. Platinum takes the platinum gradient,
          // Gold takes the gold gradient, and any other or null status falls to common.primary
          // through ComposeColor.withAlpha on BackgroundShapes.rectangle. The gradients get
          // alpha.value as a separate argument of a_2.a instead, so every branch follows alpha.
          if (status === platinum) {
            composer.L(-795111173)
            val colors = composer.x(LocalCustomColors)
            if (colors === null) {
              throw Exception(
                  "CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            infoModifier =
                androidx.compose.foundation.a_2.a(modifier, colors.gradient.platinum, alpha.value, 2)
            composer.D()
          } else if (card?.status === LoyaltyStatus.Gold) {
            composer.L(-794660309)
            val colors = composer.x(LocalCustomColors)
            if (colors === null) {
              throw Exception(
                  "CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            infoModifier =
                androidx.compose.foundation.a_2.a(modifier, colors.gradient.gold, alpha.value, 2)
            composer.D()
          } else {
            composer.L(-794295904)
            val colors = composer.x(LocalCustomColors)
            if (colors === null) {
              throw Exception(
                  "CustomColors is not provided. Did you forget to apply CustomTheme?")
            }
            val common = colors.common
            val floatValue = alpha.value
            infoModifier =
                androidx.compose.foundation.a_2.b(
                    modifier,
                    ComposeColor.withAlpha(common.primary, floatValue),
                    BackgroundShapes.rectangle)
            composer.D()
          }
          // The status background is chained after the clipped, clickable modifier, then e_2.f
          // applies the 4f spacing; c_2.c materializes this chain for the row node.
          val infoModifiers = androidx.compose.foundation.layout.e_2.f(
              clickable
                  .then(infoModifier), spacing)
          val rowMeasurePolicy = RowPolicies.measurePolicy(
              ArrangementHolder.horizontal,
              verticalAlignment,
              composer,
              48)
          // The row node is emitted in a fixed order. The key hash, local map and materialized
          // modifier are read first, reportMissingApplier is called when s() is null, and then q()
          // runs. If l() is true the node is made with t(factory), otherwise A() runs. Measure
          // policy, local map, key hash and modifier are then set through the ComposeNodeCompanion
          // setters.
          val compositeKeyHash = composer.F()
          val localMap = composer.z()
          val materialized = androidx.compose.ui.c_2.c(composer, infoModifiers)
          val factory = ComposeNode.ComposeNodeCompanion.factory
          if (composer.s() === null) {
            reportMissingApplier()
          }
          composer.q()
          if (composer.l()) {
            composer.t(factory)
          } else {
            composer.A()
          }
          q1_2.a(
              composer,
              rowMeasurePolicy,
              ComposeNode.ComposeNodeCompanion.setMeasurePolicy)
          q1_2.a(
              composer,
              localMap,
              ComposeNode.ComposeNodeCompanion.setLocalMap)
          val setKeyHash =
              ComposeNode.ComposeNodeCompanion.setKeyHash
          // The key hash is written only when l() is true or f() returns a different value, so an
          // unchanged hash is not set again.
          if (composer.l() || composer.f() != compositeKeyHash) {
            KeyHashUpdater.update(compositeKeyHash, composer, compositeKeyHash, setKeyHash)
          }
          q1_2.a(
              composer,
              materialized,
              ComposeNode.ComposeNodeCompanion.setModifier)
          val amountText = formatNumber(norviTec.value)
          val textStyle = getCustomTypography(composer)
              .caption
              .regular
          val textColor: Long
          // Platinum gets primary text here and a primary icon tint below. Gold and every other
          // status get the invert variants, the same split as the platinum gradient versus the
          // other backgrounds.
          if (card?.status === platinum) {
            composer.L(1433125086)
            val textColors = getCustomColors(composer).text
            composer.D()
            textColor = textColors.primary
          } else {
            composer.L(1433249055)
            val textColors = getCustomColors(composer).text
            composer.D()
            textColor = textColors.invert
          }
          AppText(
              amountText,
              null,
              textColor,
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
              composer,
              0,
              0,
              65530)
          // A 2f spacer separates the balance text from the icon.
          SpacerComponents.spacer(composer, androidx.compose.foundation.layout.f_2.o(modifier, 2f))
          val painter = DrawableResources.painter(
              2131231295,
              composer,
              0)
          val iconColor: Long
          if (card?.status === platinum) {
            composer.L(1433788982)
            val iconColors = getCustomColors(composer).icon
            composer.D()
            iconColor = iconColors.primary
          } else {
            composer.L(1433920887)
            val iconColors = getCustomColors(composer).icon
            composer.D()
            iconColor = iconColors.invert
          }
          AppIcon(painter, null, null, iconColor, composer, 56, 4)
          // The row's children are exactly the text, spacer and icon emitted between q() and this
          // J().
          composer.J()
        }
        composer.D()
      } else {
        composer.L(-489671565)
        composer.D()
      }
    }
  }
}
