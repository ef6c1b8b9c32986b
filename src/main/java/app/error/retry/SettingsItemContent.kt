/*
 * Composes a clickable settings entry inside an A.f_2 item scope. It is a row whose height comes
 * from state.l() through density.y, with theme.background.surface and app.graphics2.U_2.a applied
 * through androidx.compose.foundation.a_2.b. The row holds text looked up by H0.e_2.b and an icon
 * loaded by H0.b_2.a. The click action is an ActionRunner of kind 0 around onClick, and
 * ActionRunner casts that target to ContactAction and invokes it. The action is kept in the
 * composer slots and is rebuilt only when composer.K(onClick) is true or nothing is stored yet. If
 * the theme's colours or typography are missing, the content throws.
 */
package app.error.retry

import P.N4_2
import P.j2_2
import androidx.compose.runtime.h_2
import androidx.compose.runtime.i0_2
import androidx.compose.runtime.q1_2
import app.contact.ContactAction
import app.functions.Function3
import app.theme.CustomColors
import app.theme.AppTypography
import app.theme.LocalCustomColors
import app.theme.LocalTypography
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
import androidx.compose.runtime.r
import androidx.compose.runtime.s
import androidx.compose.runtime.t
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import androidx.compose.runtime.z
import a1.y
import androidx.compose.ui.unit.Density

internal class SettingsItemContent(
    private val density: Density,
  private val onClick: ContactAction,
    private val state: i0_2,
) : Function3<A.f_2, h_2, Int, Unit> {
  override fun invoke(itemScope: A.f_2, composer: h_2, flags: Int) {
    // 0x51 covers bits 0, 4 and 6. The body is skipped only when bit 4 alone of those is set and
    // composer.r() is true: flags 16 or 18 can skip, while 17 or 80 never do.
    if ((flags and 0x51) == 16 && composer.r()) {
      composer.w()
    } else {
      val modifier = androidx.compose.ui.Modifier
      val height = state.l()
      val heightDp = density.y(height)
      val modifier2 = androidx.compose.foundation.layout.f_2.c(modifier, heightDp)
      val theme = composer.x(LocalCustomColors) as CustomColors?
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
      val ripple = app.graphics2.U_2.a
      val clickable = androidx.compose.foundation.a_2.b(modifier2, theme.background.surface, ripple)
      composer.L(1645774773)
      // A new ActionRunner is made when composer.K(onClick) is true or the slot holds
      // Composer.Empty; otherwise the one returned by f() is reused, so the clickable gets the
      // same action object across passes.
      val changed = composer.K(onClick)
      var action = composer.f()
      if (changed || action == androidx.compose.runtime.Composer.Empty) {
        action = ActionRunner(0, onClick)
        composer.E(action)
      }
      composer.D()
      val modifier3 = androidx.compose.foundation.layout.e_2.h(
        androidx.compose.foundation.b_2.c(clickable, false, null, action as () -> Unit, 7),
        12f,
        0.0f,
        2
      )
      val vertical = d0.c_2.a_2.k
      // The row is built from y.b_2.g(8f) and the vertical value above, and the node setup below
      // follows the same order as PropertyRow's column and row.
      val arrangement = y.m0_2.a(y.b_2.g(8f), vertical, composer, 54)
      val reconcilerHash = composer.F()
      val localMap = composer.z()
      val materialized = androidx.compose.ui.c_2.c(composer, modifier3)
      val construct = C0.g_2.a_2.b_5
      if (composer.s() == null) m9.b_2.d()
      composer.q()
      if (composer.l()) composer.t(construct)
      else composer.A()
      q1_2.a(composer,
        arrangement,
        C0.g_2.a_2.g_4)
      q1_2.a(composer, localMap, C0.g_2.a_2.f_4)
      val foldedUpdate = C0.g_2.a_2.j
      if (composer.l() ||
        composer.f() != reconcilerHash
      ) {
        KeyHashUpdater
          .update(reconcilerHash,
            composer,
            reconcilerHash,
            foldedUpdate)
      }
      q1_2
        .a(composer,
          materialized,
          C0.g_2.a_2.d_4)
      val idASETTINGS = H0.e_2.b(2131952553,
        composer)
      val theme3 = composer.x(LocalTypography) as AppTypography?
        ?: throw Exception(
          "CustomTypography is not provided. Did you forget to apply CustomTheme?"
        )
      val text = theme3.body.regular
      val theme4 = composer.x(LocalCustomColors) as CustomColors?
        ?: throw Exception(
          "CustomColors is not provided. Did you forget to apply CustomTheme?"
        )
      N4_2
        .b(idASETTINGS,
          null,
          theme4.text.primary,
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
          text,
          composer,
          0,
          0,
          65530)
      j2_2
        .a(H0.b_2.a(2131231253,
          composer,
          0),
          null,
          null,
          0L,
          composer,
          56,
          12)
      // This call closes the node setup begun with composer.q() above; the text and icon calls sit
      // between the two.
      composer.J()
    }
  }
}
