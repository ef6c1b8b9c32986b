/*
 * Fills the logo toolbar's content slot with two clickable icons. Each call either skips the group
 * or emits one layout node and places the icons in it. The first icon shows logoRes tinted with
 * logoTint and runs ToolbarIconClick, built from the product, toolbarAction and the controller.
 * The second shows a fixed drawable in the secondary icon colour and hands ControllerAction(4) to
 * the same controller. Every input is captured in the constructor.
 */
package productdetail

import Ac.ControllerAction
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.materializeModifier
import app.theme.CustomColors
import app.banner2.ClickableIconButton
import app.product3.ProductDetails
import unnamed.ComposeOutlines

public class DiorLogoToolbarContent(
  private val logoRes: Int,
  private val logoTint: Long,
  private val customColors: CustomColors,
  private val onLogoClick: ProductDetailsController,
  private val productDetails: ProductDetails,
  private val toolbarAction: s0.a_2,
) : Function3<y.i_2, Composer, Int, Unit> {
  public override fun invoke(
    `$this$DiorLogoToolbar`: y.i_2,
    it: Composer,
    key1: Int,
  ): Unit {
    var changed: Int = key1
    // The body is skipped only when the composer allows skipping and the tested flag bits show
    // nothing changed; otherwise the node and both icons are emitted again.
    if ((changed and 81) == 16 && it.skipping) {
      it.skipToGroupEnd()
    } else {
      // Row layout node holding the two toolbar icons, spaced 16 apart
      val measurePolicy = y.m0_2.a(y.b_2.g(16f), d0.c_2.a_2.j, it, 6)
      val compositeKeyHash = it.compositeKeyHash
      val localMap = it.currentCompositionLocalMap
      val modifier = it.materializeModifier(Modifier)
      val factory = C0.g_2.a_2.b_5
      if (it.applier == null) {
        m9.b_2.d()
      }
      it.startReusableNode()
      // A node is created on first insertion; on later compositions the existing node is reused,
      // and its properties are written by the following calls.
      if (it.inserting) {
        it.createNode(factory)
      } else {
        it.useNode()
      }
      androidx.compose.runtime.q1_2.a(it, measurePolicy, C0.g_2.a_2.g_4)
      androidx.compose.runtime.q1_2.a(it, localMap, C0.g_2.a_2.f_4)
      val setCompositeKeyHash = C0.g_2.a_2.j
      // The key hash is written only on insertion or when it differs from the remembered one, so
      // unchanged nodes are not updated.
      if (it.inserting || it.rememberedValue() != compositeKeyHash) {
        ComposeOutlines.setCompositeKeyHash(compositeKeyHash, it, compositeKeyHash, setCompositeKeyHash)
      }
      androidx.compose.runtime.q1_2.a(it, modifier, C0.g_2.a_2.d_4)
      ClickableIconButton(logoRes, null, logoTint, null, ToolbarIconClick(productDetails, toolbarAction, onLogoClick, 0), it, 0, 10)
      ClickableIconButton(2131231372, null, customColors.icon.secondary, null, ControllerAction(4, onLogoClick), it, 0, 10)
      it.endNode()
    }
  }
}
