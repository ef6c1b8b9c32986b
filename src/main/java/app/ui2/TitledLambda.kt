/*
 * Holds two three-argument bodies that share one captured value. Variant 0 composes the captured
 * String through L.o1_2.b. Any other variant shows the arrow_left icon button with a ClickLambda
 * built from the captured BackNavigation. Every call returns Unit.
 */
package app.ui2

import androidx.compose.runtime.Composer
import com.valnodor.mobileapp.R
import design.IconButtons
import events.ClickLambda
import navigation.BackNavigation
import kotlin.jvm.functions.Function3

/**
 * Three-argument composable content; [variant] selects which body runs.
 */
class TitledLambda(
    val variant: Int,
    val captured: Any?
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as Composer
        val changed = (changedArg as Number).toInt()
        when (variant) {
            0 -> {
                // Skips only when the changed mask ANDed with 0x51 equals 16 and the composer is
                // skipping; 16 may skip, while 17 gives 17 and 80 gives 80, so both compose.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    L.o1_2.b(captured as String, null, 0L, 0L, 0L, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
            }
            else -> {
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    IconButtons.show(
                        R.drawable.arrow_left,
                        null,
                        0L,
                        null,
                        ClickLambda(1, captured as BackNavigation),
                        composer,
                        0,
                        14
                    )
                }
            }
        }
        return Unit
    }
}
