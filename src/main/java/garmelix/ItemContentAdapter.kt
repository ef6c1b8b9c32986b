/*
 * Puts two unrelated content lambdas behind one Function3, and the private index picks the branch
 * on each call. Branch 0 casts the receiver to f_2 and, unless the skip test holds, draws
 * ServicesSection.ServicesContent with component::onOnlineRegistrationClick and
 * component::onFindStoreClick. Branch 1 ignores the receiver and returns a Q_2 kept in the
 * composition. That Q_2 is rebuilt from the y0_2 whenever composer.K(state) returns true or
 * nothing is stored yet.
 */
package garmelix

import A.f_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.events.list.ServicesSection
import y.Q_2
import y.y0_2
import androidx.compose.runtime.D
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.ui.j

/**
 * The private constructor keeps index and component paired: 0 always holds a
 * GarmeLixComponent and 1 a y0_2. The casts below rely on this.
 */
internal class ItemContentAdapter private constructor(private val index: Int, private val component: Any) :
    Function3<Any?, Composer, Int, Any?> {

    constructor(component: GarmeLixComponent) : this(0, component)

    constructor(state: y0_2) : this(1, state)

    override fun invoke(receiver: Any?, composer: Composer, changed: Int): Any? {
        return when (index) {
            0 -> {
                receiver as f_2
                // For changed 0x10 with a skipping composer, the section is not drawn. For 0x11
                // the mask gives 0x11, so it is drawn.
                if (changed and 0x51 == 0x10 && composer.skipping) composer.skipToGroupEnd() else {
                    val component = component as GarmeLixComponent
                    ServicesSection.ServicesContent(
                        e_2.j(Modifier, 16f, 24f, 16f, 0f, 8),
                        component::onOnlineRegistrationClick,
                        component::onFindStoreClick,
                        composer,
                        0,
                    )
                }
                // Unit is returned on both the skipped and the drawn paths.
                Unit
            }

            else -> {
                val state = component as y0_2
                composer.L(-1415685722)
                val stateChanged = composer.K(state)
                var remembered = composer.rememberedValue()
                if (stateChanged || remembered == Composer.Empty) {
                    remembered = Q_2(state)
                    composer.updateRememberedValue(remembered)
                }
                val result = remembered as Q_2
                composer.D()
                result
            }
        }
    }
}
