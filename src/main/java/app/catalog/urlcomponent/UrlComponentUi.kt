/*
 * Shows a URL state in a web view, either directly or inside a slot layout whose first slot is the
 * empty default content. ComponentContent wraps UrlText in a composable lambda for the slot
 * layout. UrlText collects the component's URL flow as state, so each new URL value recomposes the
 * web view. Both functions open a restart group, skip their body when the flags show nothing
 * changed, and register an update scope that calls them again.
 */
package app.catalog.urlcomponent

import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Modifier
import K.d as updateChangedFlags
import app.banner2.AppWebView
import app.banner2.SlotLayout
import app.ui.utils.withNavigationPadding
import bridge.runComposable

internal fun ComponentContent(
    component: HasUrlState,
    modifier: Modifier.Companion?,
    composer: Composer,
    changed: Int
) {
    var currentModifier = modifier
    val restartComposer = composer.startRestartGroup(-804107693)
    var dirty = changed
    // If the caller left the component's flag bits unset, the composer's own change check fills
    // them in: 4 for changed, 2 for unchanged.
    if ((changed and 0xe) == 0) {
        dirty = (if (restartComposer.changed(component)) 4 else 2) or changed
    }
    // The modifier bits are always marked static
    if (((dirty or 0x30) and 0x5b) == 18 && restartComposer.skipping) {
        restartComposer.skipToGroupEnd()
    } else {
        val companion = Modifier
        SlotLayout(
            companion,
            UrlComponentDefaults.ContentLambda,
            null,
            composableLambda(restartComposer, -610083958, true) { content: Composer, changed: Int ->
                if ((changed and 0xb) == 2 && content.skipping) content.skipToGroupEnd()
                else UrlText(component, null, content, 0)
            },
            restartComposer,
            3126,
            4
        )
        currentModifier = companion
    }
    // Restarts reuse the original flags plus the force bit.
    restartComposer.endRestartGroup()?.updateScope { restart, _ ->
        ComponentContent(component, currentModifier, restart, updateChangedFlags(changed or 1))
    }
}

internal fun UrlText(component: HasUrlState, modifier: Modifier?, composer: Composer, changed: Int) {
    val restartComposer = composer.startRestartGroup(-31288466)
    val currentModifier: Modifier?
    if (((((if (restartComposer.changed(component)) 4 else 2) or changed) or 0x30) and 0x5b) == 18 &&
        restartComposer.skipping
    ) {
        restartComposer.skipToGroupEnd()
        currentModifier = modifier
    } else {
        val companion = Modifier
        // Collecting inside this group means a new flow value invalidates it and redraws the web
        // view with the latest URL.
        val remembered = component.urlState.collectAsState(restartComposer)
        restartComposer.runComposable {
            AppWebView(modifier = companion.withNavigationPadding(), url = remembered.value)
        }
        currentModifier = companion
    }
    // Restarts with only the force flag.
    restartComposer.endRestartGroup()?.updateScope { restart, _ ->
        UrlText(component, currentModifier, restart, updateChangedFlags(1))
    }
}
