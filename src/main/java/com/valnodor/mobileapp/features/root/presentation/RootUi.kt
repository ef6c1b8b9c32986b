/*
 * Draws the root screen from RealRootComponent. In order, it composes the child stack from
 * childStack, the splash overlay, the snackbar bar, the auth-required content and the city-change
 * bottom sheet. The stack and the city-dialog flag come from state flows, so each emission
 * recomposes. Alongside this, SystemBarsColors finds the window that hosts the view and sets the
 * status and navigation bar colors and icon appearance.
 */
package com.valnodor.mobileapp.features.root.presentation

import android.app.Activity
import android.content.ContextWrapper
import android.os.Build
import android.view.View
import android.view.Window
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogWindowProvider
import app.message.ui.renderBar
import app.root.BottomSheetContent
import app.root.SplashAnimationContent
import app.theme.getCustomColors
import app.ui.BottomSheet
import app.ui.DialogControl
import app.ui.utils.cacheLocal
import app.ui.window.ScrimColors
import app.ui.window.WindowAppearance
import authrequired.Content as AuthRequiredContent
import com.arkivanov.decompose.extensions.compose.stack.Children

/**
 * The same dialog control drives both the sheet and the BottomSheetContent rendered inside it.
 */
@Composable
internal fun RootScaffold(
    dialogControl: DialogControl<Unit, Unit>,
) {
    BottomSheet(
        dialogControl,
        Modifier,
        true,
    ) {
        BottomSheetContent(dialogControl).renderContent(this, it)
    }
}

@Composable
fun RootContent(
    component: RealRootComponent,
) {
    SystemBarsColors()
    val stack by component.childStack.collectAsState()
    val cityChoosingDialogControlShown by component.cityDialogVisible.collectAsState()
    // Becomes true only through the splash's end callback and is never reset here. Because it
    // lives at this level, it survives AnimatedRootContent leaving composition.
    var splashEnded by remember { mutableStateOf(false) }

    Children(
        stack = stack,
        modifier = Modifier
            .background(
                color = getCustomColors().common.background,
                shape = RectangleShape,
            ),
        content = { childContent(it) },
    )

    // Removing the splash from composition while the city dialog shows discards its remembered
    // animationEnded, so once it has ended the splash stays composed and does not start over.
    if (!cityChoosingDialogControlShown || splashEnded) {
        // splashEnded is set before the component is told, so the next recomposition keeps the
        // splash composed even if the city dialog is shown.
        AnimatedRootContent(
            onAnimationStarted = component::onAnimationStarted,
            onAnimationEnded = {
                splashEnded = true
                component.onAnimationEnded()
            },
        )
    }

    renderBar(
        component = component.messageComponent,
        modifier = Modifier,
        offset = 16.dp,
    )
    AuthRequiredContent(
        component = component.authRequiredComponent,
    )

    RootScaffold(
        dialogControl = component.changeCityDialogControl,
    )
}

@Composable
private fun AnimatedRootContent(
    onAnimationStarted: () -> Unit,
    onAnimationEnded: () -> Unit,
) {
    // animationEnded is handed to SplashAnimationContent. Once it turns true, AnimatedVisibility
    // fades the splash out instead of removing it at once.
    val animationEnded = remember {
        mutableStateOf(false)
    }

    AnimatedVisibility(
        visible = !animationEnded.value,
        exit = fadeOut(),
    ) {
        SplashAnimationContent(
            viewModel = onAnimationStarted,
            callbacks = onAnimationEnded,
            visible = animationEnded,
        ).invoke(this, currentComposer, 0)
    }
}

@Composable
private fun SystemBarsColors() {
    val view: View = LocalView.current
    // Dialog window first, otherwise walk the context wrappers up to the hosting activity.
    val window: Window? = (view.parent as? DialogWindowProvider)?.window ?: run {
        var context = view.context
        var activityWindow: Window? = null
        // Unwraps ContextWrapper layers until it reaches an Activity, whose window is taken, or a
        // context that is neither, which leaves the window null.
        while (true) {
            if (context is Activity) {
                activityWindow = context.window
            } else if (context is ContextWrapper) {
                context = context.baseContext
                continue
            }
            break
        }
        activityWindow
    }
    // A new WindowAppearance is built only when the view or the window changes.
    val windowAppearance: WindowAppearance = remember(
        key1 = view,
        key2 = window,
    ) {
        WindowAppearance(
            view = view,
            window = window,
        )
    }
    val color = Color.Unspecified
    // darkIcons is true unless some cached entry asks for light status bar icons, so an empty
    // cache gives dark icons.
    val darkIcons = !cacheLocal.current.values.any {
        it.lightStatusBarIcons
    }
    // Fails when the custom theme has not been applied.
    getCustomColors()
    // The effect reruns only when color or darkIcons changes, and color is a fixed value here.
    LaunchedEffect(
        color,
        darkIcons,
    ) {
        val darkStatusBarColor = color.luminance() > 0.5f
        windowAppearance.statusBarDarkContentEnabled = darkStatusBarColor
        if (window != null) {
            var barColor = color
            // A light color, with luminance above 0.5, goes through transformColorForLightContent
            // unless a controller exists and reports light status bars.
            if (darkStatusBarColor) {
                val statusBarController = windowAppearance.controller
                if (statusBarController == null || !statusBarController.isAppearanceLightStatusBars) {
                    barColor = ScrimColors.transformColorForLightContent(barColor)
                }
            }
            window.setStatusBarColor(barColor.toArgb())
        }
        // This assignment comes last, so darkIcons is the value that stays in
        // statusBarDarkContentEnabled after the effect.
        windowAppearance.statusBarDarkContentEnabled = darkIcons
    }

    val navigationBarContrastColor = ScrimColors.transformColorForLightContent
    val controller = windowAppearance.controller
    // Runs on every recomposition and does nothing when there is no controller.
    controller?.isAppearanceLightNavigationBars = true

    val sdkInt = Build.VERSION.SDK_INT
    val sdk29AndUp = sdkInt >= 29

    if (window != null) {
        // setNavigationBarContrastEnforced needs API 29 or later, hence the guard on both calls.
        if (sdk29AndUp) {
            window.setNavigationBarContrastEnforced(true)
        }
        // The flag was just set, so the transformed color is used only when the controller is null
        // or does not report light navigation bars.
        val navigationBarColor = if (controller == null || !controller.isAppearanceLightNavigationBars) {
            navigationBarContrastColor(color)
        } else {
            color
        }
        window.setNavigationBarColor(navigationBarColor.toArgb())
        // Enforcement is on only while the color is being set, so it ends up off.
        if (sdk29AndUp) {
            window.setNavigationBarContrastEnforced(false)
        }
    }
}
