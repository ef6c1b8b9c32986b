/*
 * Serves as the restart lambda for three composables, chosen by kind. Kind 0 re-runs
 * DialogHost.DialogContent with the control and content, 1 runs PanelContent, and any other value
 * runs SectionContent. subject and argument are cast to the types each target needs, so a kind
 * paired with the wrong objects fails with ClassCastException. Each branch passes its own fixed
 * value (57, 1 or 9) through K.n_2.d.
 */
package app.ui

import panel.PanelComponent
import panel.PanelContent
import section.SectionComponent
import section.SectionContent

class DialogComposableWrapper(
    changed: Int,
    val kind: Int,
    val subject: Any?,
    val argument: Any?
) : Function2<androidx.compose.runtime.h_2, Int, Unit> {
    override fun invoke(p1: androidx.compose.runtime.h_2, p2: Int) {
        when (kind) {
            0 -> {
                DialogHost.DialogContent(
                    subject as DialogControl<*, *>,
                    argument as Z.b_2,
                    p1,
                    K.n_2.d(57))
            }
            1 -> {
                PanelContent(
                    subject as PanelComponent,
                    argument as androidx.compose.ui.Modifier.Companion,
                    p1,
                    K.n_2.d(1)
                )
            }
            else -> {
                SectionContent(
                    subject as SectionComponent,
                    argument as androidx.compose.ui.e_2,
                    p1,
                    K.n_2.d(9))
            }
        }
    }
}
