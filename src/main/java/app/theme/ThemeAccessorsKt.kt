/*
 * Looks up the theme's colours and typography from composition locals and throws when no provider
 * has set them. The overloads that take a Composer do the same lookup without a Composable
 * context.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.ReadOnlyComposable

@Composable
@ReadOnlyComposable
fun getCustomColors(): CustomColors {
    // Reading current ties this call to the nearest provider above it.
    val colors = LocalCustomColors.current
    // Null means no provider is above this point, so the call fails rather than return missing
    // colours.
    return colors ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
}

@Composable
@ReadOnlyComposable
fun getCustomTypography(): AppTypography {
    // Same lookup and failure rule as getCustomColors, for typography.
    val typography = LocalTypography.current
    return typography ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
}

/**
 * The same lookup for lowered code, which holds the composer itself.
 */
@OptIn(InternalComposeApi::class)
fun getCustomColors(composer: Composer): CustomColors =
    composer.consume(LocalCustomColors)
        ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")

@OptIn(InternalComposeApi::class)
fun getCustomTypography(composer: Composer): AppTypography =
    composer.consume(LocalTypography)
        ?: throw Exception("CustomTypography is not provided. Did you forget to apply CustomTheme?")
