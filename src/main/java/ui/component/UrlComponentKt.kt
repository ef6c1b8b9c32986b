package ui.component

import catalog2.Nameplate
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
    // For example, with i = 0 and K true: 4 or 48 = 52, and 52 and 91 = 16, so the body runs. With
    // K false: 50, and 50 and 91 = 18.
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
                Nameplate(1, component)
            ),
            composer, 3126, 4
        )
        // The restart lambda gets the companion only when the body ran. Otherwise it gets the
        // caller's modifier.
        modifier = companion
    } else
        composer.w()
    val scopeUpdate = composer.V()
    if (scopeUpdate != null) {
        scopeUpdate.d = ComponentLambda(i, 0, component, modifier)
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
    // Unlike componentContent, K is tested regardless of the low bits of i.
    val mod = (if (composer.K(component)) 4 else 2) or i or 48
    if (mod and 91 != 18 || !composer.r()) {
        val companion = androidx.compose.ui.Modifier
        val state = e1_2.b(
            component.urlFlow,
            composer
        )
        AppWebView(
            companion.withNavigationPadding(),
            state.value as String,
            null,
            null,
            0,
            null,
            null,
            null,
            null,
            null,
            null,
            null,
            false,
            composer,
            0,
            0,
            8188,
        )
        newModifier = companion
    } else {
        composer.w()
        newModifier = modifier
    }
    val scopeUpdate = composer.V()
    if (scopeUpdate != null) {
        // argumentCount 0 makes ModifierLambda re-invoke urlText.
        scopeUpdate.d = ModifierLambda(component, newModifier, i, 0)
    }
}
