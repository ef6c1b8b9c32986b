/*
 * Adapts AuthScreen to a composable content block taking a Composer and a change mask, so the auth
 * screen can be passed wherever a Function2<Composer, Int, Unit> is expected.
 */
package app.auth.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.valnodor.mobileapp.features.auth.presentation.AuthComponent
import com.valnodor.mobileapp.features.auth.presentation.AuthScreen
import compose.changedFlags
import kotlin.jvm.internal.Lambda

class AuthScreenLambda(val component: AuthComponent, val modifier: Modifier.Companion, flags: Int) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    /**
     * Each call ignores the incoming changed value and renders with the same component and the
     * default Modifier.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // The caller's flags are already folded into the constant.
        AuthScreen(component, modifier, composer, changedFlags(9))
    }
}
