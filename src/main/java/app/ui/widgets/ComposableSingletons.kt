/*
 * Keeps ready-made composable lambdas as static fields so toolbar, icon and list-section pieces
 * are built once and shared. The section spacers and labels extend LazyItemScope for use as lazy
 * list items, and each spacer adds 20dp of top padding before the label that follows it.
 */
package app.ui.widgets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.banner2.IconButton
import app.theme.LocalCustomColors
import androidx.compose.material3.Icon

object ComposableSingletons {
    /**
     * Passes no arguments, so the button relies entirely on IconButton's own defaults.
     */
    @JvmField
    val toolbarIconButton: @Composable RowScope.() -> Unit = {
        IconButton()
    }

    /**
     * Reads LocalCustomColors during composition and throws when nothing provides it, so this must
     * run inside the custom theme. The icon is tinted with that theme's primary icon color and has
     * no content description.
     */
    @JvmField
    val paddedIcon: @Composable () -> Unit = {
        Icon(
            painterResource(2131231370),
            null,
            Modifier.padding(start = 8.dp),
            (
                LocalCustomColors.current ?: throw Exception(
                    "CustomColors is not provided. " +
                        "Did you forget to apply CustomTheme?",
                )
            ).icon.primary,
        )
    }

    @JvmField
    val firstSectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(top = 20.dp))
    }

    @JvmField
    val firstSectionLabel: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(2131951812))
    }

    @JvmField
    val secondSectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(top = 20.dp))
    }

    @JvmField
    val secondSectionLabel: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(2131951808))
    }

    @JvmField
    val thirdSectionSpacer: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.padding(top = 20.dp))
    }

    @JvmField
    val thirdSectionLabel: @Composable LazyItemScope.() -> Unit = {
        SectionLabel(stringResource(2131951811))
    }
}
