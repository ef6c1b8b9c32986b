/*
 * Provides composable content chosen by kind. Kinds 0 and 1 draw the same clickable icon button,
 * wired through RegistrationActionAdapter to a ProductDetailsController or an
 * OrderAdScreenActions. Any other kind returns a remembered value built from a callback. The arg
 * field must hold the type its kind expects, or the cast throws.
 */
package productdetail

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import garmelix.RegistrationActionAdapter
import components.ClickableIconButton
import app.orders.ads.OrderAdScreenActions

class ToolbarContentLambda2(val kind: Int, val arg: Any?) : Function3<Any?, Composer, Int, Any?> {
    override fun invoke(p1: Any?, p2: Composer, p3: Int): Any? {
        val composer = p2
        val flags = p3
        when (kind) {
            0 -> {
                // Skipping happens only when the flag bits under mask 0x51 equal 0x10 and the
                // composer allows skipping. The button emitted earlier is then kept.
                if ((flags and 0x51) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ClickableIconButton(
                        2131231291,
                        null as String?,
                        0L,
                        null as Modifier?,
                        RegistrationActionAdapter(1, arg as ProductDetailsController),
                        composer,
                        0,
                        14
                    )
                }
                // Both button branches return Unit; only the last branch returns a value callers
                // use.
                return Unit
            }

            1 -> {
                if ((flags and 0x51) == 0x10 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ClickableIconButton(
                        2131231291,
                        null as String?,
                        0L,
                        null as Modifier?,
                        RegistrationActionAdapter(3, arg as OrderAdScreenActions),
                        composer,
                        0,
                        14
                    )
                }
                return Unit
            }

            else -> {
                // Modifier factory: the remembered value is rebuilt whenever the callback changes
                composer.startReplaceableGroup(-1608161351)
                @Suppress("UNCHECKED_CAST")
                val block = arg as Function1<Any?, Unit>
                val changed = composer.changed(block)
                var it = composer.rememberedValue()
                // Composer.Empty marks a slot that has never been filled. The value is therefore
                // built on first composition and again whenever block changes.
                if (changed || it === Composer.Empty) {
                    it = y.s_2(block)
                    composer.updateRememberedValue(it)
                }
                val modifier = it as y.s_2
                // The group must be closed before returning, or the composer's group structure is
                // left unbalanced.
                composer.endReplaceableGroup()
                return modifier
            }
        }
    }
}
