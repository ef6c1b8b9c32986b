/*
 * Supplies the bottom splash image: p2 must be the composer. The vector_splash_bg_spl_lst drawable
 * is passed to U_2.a with a size argument derived from the screen width.
 */
package app.root

import kotlin.jvm.functions.Function3
import android.content.res.Configuration
import androidx.compose.runtime.h_2
import com.valnodor.mobileapp.R
import s.U_2

class SplashIconContent(
    @JvmField val configuration: Configuration,
) : Function3<Any?, Any?, Any?, Any?> {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        val composer = p2 as h_2
        U_2.a(
            H0.b_2.a(R.drawable.vector_splash_bg_spl_lst, composer, 0),
            null,
            androidx.compose.foundation.layout.f_2.o(
                androidx.compose.ui.Modifier,
                (configuration.screenWidthDp * 1.4).toFloat(),
            ),
            null,
            A0.m_2.a_2.d,
            0.0f,
            null,
            composer,
            24632,
            104,
        )
        return Unit
    }
}
