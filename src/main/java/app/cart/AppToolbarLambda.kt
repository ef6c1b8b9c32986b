/*
 * Supplies a toolbar title: it reads a string resource, takes the h6Medium title style and the
 * primary text colour from the custom theme locals, and passes them with default arguments to
 * P.N4_2.b.
 */
package app.cart

import androidx.compose.runtime.Composer
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import kotlin.jvm.internal.Lambda

class AppToolbarLambda(arity: Int) : Lambda<Unit>(arity), Function3<y.i_2, Composer, Int, Unit> {

    companion object {
        @JvmField
        val instance = AppToolbarLambda(3)
    }

    override fun invoke(
        logoScope: y.i_2,
        composer: Composer,
        flags: Int
    ) {
        // The group is skipped only when the flags masked by 0x51 equal 16 and the composer
        // reports skipping; otherwise the title is composed again.
        if ((flags and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val name = H0.e_2.b(2131951775, composer)
            // Each theme lookup throws if no value is provided, so this lambda must run inside the
            // custom theme.
            val typography = composer.consume(LocalTypography)
                ?: throw Exception(
                    "CustomTypography is not provided. Did you forget to apply CustomTheme?"
                )
            val toolbar = typography.title.h6Medium
            val customColors = composer.consume(LocalCustomColors)
                ?: throw Exception(
                    "CustomColors is not provided. Did you forget to apply CustomTheme?"
                )

            P.N4_2.b(
                name, null, customColors.text.primary, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                toolbar, composer, 0, 0, 65530
            )
        }
    }
}
