/*
 * Shows a component's URL in a web view. componentContent fills a SlotLayout with the empty
 * contentLambda and a c_2.c lambda that calls urlText, and urlText passes urlFlow through e1_2.b
 * and gives its value to AppWebView. Each function skips its body with composer.w() only when its
 * flag word masked by 91 is 18 and composer.r() is true. If composer.V() is non-null, each stores
 * a lambda that calls it again.
 */
package ui.component

import K.d as updateChangedFlags
import bridge.runComposable
import Z.c_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.h_2
import androidx.compose.ui.e_2
import app.ui.utils.withNavigationPadding
import app.banner2.AppWebView
import app.banner2.SlotLayout
import androidx.compose.runtime.K
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w

fun componentContent(
    component: UrlComponent,
    modifier: androidx.compose.ui.Modifier.Companion,
    composer: h_2,
    i: Int,
) {
    var modifier = modifier
    val composer = composer.o(316796280)
    // K is checked only when bits 14 of i are clear. For example, i 0 with K true gives 52, and 52
    // and 91 is 16, so the body runs; i 6 gives 54, and 54 and 91 is 18.
    val mod = (if (i and 14 == 0) (if (composer.K(component)) 4 else 2) or i else i) or 48
    if (mod and 91 != 18 || !composer.r()) {
        val companion = androidx.compose.ui.Modifier
        SlotLayout(
            companion,
            ComposableSingletons.contentLambda,
            null,
            c_2.c(
                2036564769,
                composer,
                { content: h_2, changed: Int ->
                    if (changed and 11 == 2 && content.r()) content.w()
                    else urlText(component, androidx.compose.ui.Modifier, content, 0)
                }
            ),
            composer, 3126, 4
        )
        // From here on, the stored lambda passes the companion instead of the parameter.
        modifier = companion
    } else
        composer.w()
    val scopeUpdate = composer.V()
    if (scopeUpdate != null) {
        // i or 1 sets the lowest bit, so i 0 becomes updateChangedFlags(1).
        scopeUpdate.d = { restart, _ -> componentContent(component, modifier, restart, updateChangedFlags(i or 1)) }
    }
}

fun urlText(
    component: UrlComponent,
    modifier: e_2,
    composer: h_2,
    i: Int
) {
    val composer = composer.o(-1221988127)
    val newModifier: e_2
    // Unlike componentContent, this calls K every time. For example, i 0 with K false gives 50,
    // and 50 and 91 is 18, so composer.r() decides.
    val mod = (if (composer.K(component)) 4 else 2) or i or 48
    if (mod and 91 != 18 || !composer.r()) {
        val companion = androidx.compose.ui.Modifier
        val state = e1_2.b(
            component.urlFlow,
            composer
        )
        composer.runComposable {
            // A state value that is not a String throws ClassCastException here.
            AppWebView(modifier = companion.withNavigationPadding(), url = state.value as String)
        }
        newModifier = companion
    } else {
        composer.w()
        newModifier = modifier
    }
    val scopeUpdate = composer.V()
    if (scopeUpdate != null) {
        // The restart re-invokes urlText with only the force bit.
        scopeUpdate.d = { restart, _ -> urlText(component, newModifier, restart, updateChangedFlags(1)) }
    }
}
