/*
 * Holds fixed composable lambdas for the news screen: a transparent toolbar whose title bar is an
 * IconButton, a title-styled text, an EmptyState block and an IconRow. Each is a ComposableLambda
 * with its own key, and each runs its body only when Compose cannot skip it. The properties are
 * declared in order, so the toolbar's title-bar lambda exists before the scaffold lambda captures
 * it.
 */
package news.ui

import androidx.compose.foundation.lazy.LazyItemScope
import H0.StringResources
import material.AppText
import androidx.compose.ui.text.style.TextAlign
import Z.ComposableLambda
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.banner2.IconButton
import app.banner2.IconRow
import app.content.news.EmptyState
import app.theme.LocalCustomColors
import app.theme.LocalTypography
import app.toolbar.TitledToolbar
import app.toolbar.ToolbarColors
import androidx.compose.foundation.layout.BoxScope

object ComposableLambdas {

    /**
     * Content of the toolbar's title bar: only an IconButton, skipped when its changed bits mark
     * it unchanged and the composer is skipping.
     */
    val titleToolbarLambda = ComposableLambda(573186207, { scope: BoxScope, composer: Composer, changed: Int ->
        if ((((changed and 0x51) == 16) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            IconButton(
                composer = composer,
                changed = 0
            )
        }
    }, false)

    /**
     * Takes no scope parameter, so it tests the changed mask 0xB instead of 0x51, then builds the
     * transparent toolbar with a title from a string resource.
     */
    val scaffoldLambda = ComposableLambda(-2129879629, { composer: Composer, changed: Int ->
        if ((((changed and 0xB) == 2) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            // Object properties initialise top to bottom, so titleToolbarLambda must stay declared
            // above this one or it would still be null when passed as titleBar.
            TitledToolbar(
                title = StringResources.stringResource(
                    resource = 2131952505,
                    composer = composer
                ),
                colors = ToolbarColors.Transparent,
                titleBar = titleToolbarLambda,
                composer = composer,
                changed = 0x36000
            )
        }
    }, false)

    val itemTitleLambda = ComposableLambda(286013741, { scope: LazyItemScope, composer: Composer, changed: Int ->
        if ((((changed and 0x51) == 16) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            // Color and style both come from theme locals, and either one missing throws, so this
            // item must run inside the custom theme.
            AppText(
                text = StringResources.stringResource(
                    resource = 2131952357,
                    composer = composer
                ),
                modifier = Modifier.padding(top = 48.dp).fillMaxWidth(),
                color = (composer.consume(LocalCustomColors) ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")).text.primary,
                textAlign = TextAlign(3),
                style = (composer.consume(LocalTypography) ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")).title.medium,
                composer = composer,
                changed = 48,
                changed1 = 0
            )
        }
    }, false)

    /**
     * Shows EmptyState with 16 dp horizontal padding as a list item.
     */
    val spacerLambda = ComposableLambda(1325686555, { scope: LazyItemScope, composer: Composer, changed: Int ->
        if ((((changed and 0x51) == 16) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            EmptyState(
                modifier = Modifier.padding(horizontal = 16.dp),
                composer = composer,
                changed = 6
            )
        }
    }, false)

    /**
     * Shows IconRow with a null first argument as a list item.
     */
    val progressLambda = ComposableLambda(1738592762, { scope: LazyItemScope, composer: Composer, changed: Int ->
        if ((((changed and 0x51) == 16) && (composer.skipping))) {
            composer.skipToGroupEnd()
        } else {

            IconRow(
                null,
                composer = composer,
                changed = 0
            )
        }
    }, false)
}
