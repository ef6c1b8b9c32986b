/*
 * Selects one of three composable bodies by the variant fixed in each constructor. Variant 0 takes
 * two Z.b_2 contents, 1 a feature component with its screen state, and 2 a widget with a modifier.
 * primary and secondary hold the captured values and are cast back in the branch that matches the
 * variant.
 */
package app.ui2

import actions.ActionLambda
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import callbacks.CallbackLambda
import design.StateScreen
import feature.FeatureComponent
import feature.FeatureContent
import state.ScreenState
import widgets.WidgetContent
import widgets.WidgetModel

/**
 * Composable content; [variant] selects which body runs.
 */
class ContentLambda : (Composer, Int) -> Unit {
    /**
     * Set only by the constructors to 0, 1 or 2, so one instance always runs the same branch.
     */
    val variant: Int
    val primary: Any?
    val secondary: Any?

    constructor(component: FeatureComponent, screenState: androidx.compose.runtime.k0_2<*>) {
        variant = 1
        primary = component
        secondary = screenState
    }

    constructor(primary: Z.b_2, secondary: Z.b_2) {
        variant = 0
        this.primary = primary
        this.secondary = secondary
    }

    constructor(widget: WidgetModel, modifier: Modifier.Companion, changed: Int) {
        variant = 2
        primary = widget
        secondary = modifier
    }

    override fun invoke(composer: Composer, changed: Int) {
        when (variant) {
            0 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val contentAlpha = L.u_2.a_6
                    composer.startReplaceableGroup(629162431)
                    composer.startReplaceableGroup(-1528360391)
                    val color = (composer.consume(L.v_2.a_6) as k0.y_2).a
                    // Result is 1f when the c() flag and the h value agree, otherwise 0.87f. Flag
                    // true with h 0.7 gives 1f, flag true with h 0.3 gives 0.87f, and flag false
                    // with h 0.3 gives 1f. An h of exactly 0.5 always gives 0.87f.
                    val float =
                        if (if ((composer.consume(L.r_2.a_6) as L.q_2).c())
                                app.graphics2.A_2.h(color) > 0.5f
                            else
                                app.graphics2.A_2.h(color) < 0.5f
                        ) 1f else 0.87f
                    composer.endReplaceableGroup()
                    composer.endReplaceableGroup()
                    val provided = contentAlpha.b(float)
                    val lambda = Z.c_2.b(
                        1939362236,
                        composer,
                        L.X0_2(primary as Z.b_2, secondary as Z.b_2)
                    )
                    androidx.compose.runtime.v_2.a(provided, lambda, composer, 56)
                }
            }
            1 -> {
                if ((changed and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fill = androidx.compose.foundation.layout.f_2.c
                    // secondary is read and cast to ScreenState each time this branch composes, so
                    // a value of another type throws ClassCastException.
                    val value = (secondary as androidx.compose.runtime.k0_2<*>).value as ScreenState
                    val component = primary as FeatureComponent
                    val action = ActionLambda(5, component)
                    StateScreen.show(
                        value,
                        CallbackLambda(4, component),
                        action,
                        fill,
                        false,
                        null,
                        Z.c_2.c(367388702, composer, FeatureContent(component)),
                        composer,
                        1572872,
                        48
                    )
                }
            }
            else -> {
                // Unlike the other branches, this one has no skip check and runs whatever the
                // changed value.
                val flags = K.n_2.d(9)
                WidgetContent.show(primary as WidgetModel, secondary as Modifier.Companion, composer, flags)
            }
        }
    }
}
