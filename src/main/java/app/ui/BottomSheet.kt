/*
 * Shows a dialog control's current child in a modal bottom sheet and styles the system bars of the
 * window the sheet lives in. showDialog resolves its defaulted arguments from the defaults bitmask
 * and builds a sheet state whose value changes pass through SheetValueChange. It keeps the child's
 * instance in a stored holder and draws the sheet only while that holder is non-null.
 * SystemBarsEffect stores the last window it styled and calls setupSystemBars only when the view's
 * parent reports a different one. Both functions register a restart lambda carrying their own
 * arguments.
 */
package app.ui

import P.R2_2
import android.os.Build
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowInsetsController
import androidx.core.view.WindowCompat
import androidx.compose.runtime.K_2
import androidx.compose.runtime.e1_2
import androidx.compose.runtime.k0_2
import app.theme.CustomColors
import app.theme.LocalCustomColors
import app.graphics2.U_2
import androidx.compose.runtime.E
import androidx.compose.runtime.K
import androidx.compose.runtime.L
import androidx.compose.runtime.M
import androidx.compose.runtime.T
import androidx.compose.runtime.V
import androidx.compose.runtime.d
import androidx.compose.runtime.f
import androidx.compose.runtime.o
import androidx.compose.runtime.r
import androidx.compose.runtime.w
import androidx.compose.runtime.x
import com.arkivanov.decompose.router.slot.ChildSlot

/**
 * Shows the created child of [dialogControl] in a bottom sheet.
 */
@Suppress("UNCHECKED_CAST")
fun showDialog(
    dialogControl: DialogControl<*, *>,
    modifier: androidx.compose.ui.e_2?,
    isVisible: Boolean,
    shadowColor: Long,
    containerColor: Long,
    onDismiss: Function0<*>?,
    content: Z.b_2,
    composer: androidx.compose.runtime.h_2,
    changed: Int,
    defaults: Int,
) {
    val composerImpl = composer.o(57706626)
    // Each defaults bit replaces one argument: 2 the modifier, 4 visibility (forced false), 8 the
    // shadow, 0x10 the container color, 0x20 the dismiss callback (set to null). For example,
    // defaults = 0x14 keeps the modifier, shadow and onDismiss, sets visible to false and takes
    // the color from the theme.
    val resolvedModifier = if ((defaults and 2) != 0) androidx.compose.ui.Modifier else modifier
    var visible = isVisible
    if ((defaults and 4) != 0) {
        visible = false
    }
    val shadow = if ((defaults and 8) != 0) k0.y_2.b(k0.y_2.b, 0.4f).value.toLong() else shadowColor
    var color = containerColor
    val changedFlags: Int
    if ((defaults and 0x10) != 0) {
        // A CustomColors provider must be above this call; without one, showDialog throws instead
        // of composing.
        val colors = composerImpl.x(LocalCustomColors) as CustomColors?
            ?: throw Exception("CustomColors is not provided. Did you forget to apply CustomTheme?")
        color = colors.common.background.value.toLong()
        // Bits 0xe000 of changed are cleared once the color comes from the theme, so the later
        // flag math sees none of the caller's bits there; changed = 0xffff becomes 0x1fff.
        changedFlags = changed and 0xe000.inv()
    } else {
        changedFlags = changed
    }
    val dismissCallback = if ((defaults and 0x20) != 0) null else onDismiss
    // showDialog takes no result callback: the sheet's results go to one that does nothing.
    val defaultCallback: (Boolean) -> Unit = {}
    val visibleState = e1_2.b(dialogControl.isVisible(), composerImpl)

    composerImpl.L(938788691)
    val controlChanged = composerImpl.K(dialogControl)
    var valueChange = composerImpl.f()
    val empty = androidx.compose.runtime.Composer.Empty
    if (controlChanged || valueChange == empty) {
        // Rebuilt only when the check on dialogControl returns true or nothing is stored yet, so
        // one SheetValueChange serves every recomposition for the same control.
        valueChange = SheetValueChange(dialogControl, 0, visibleState)
        composerImpl.E(valueChange)
    }
    val confirmValueChange = valueChange as Function1<*, *>
    composerImpl.T(false)
    // Bits 6 to 8 of changedFlags are shifted down and passed on; changedFlags = 0x80 yields 2.
    val sheetState = R2_2.f(visible, confirmValueChange, composerImpl, (changedFlags shr 6) and 0xe, 0)

    // child is null when the slot holds no created child, which leaves instance null as well.
    val child = (e1_2.b(dialogControl.getState(), composerImpl).value as ChildSlot<*, *>).child
    val instance = child?.instance
    composerImpl.L(938809955)
    val stateChanged = composerImpl.K(dialogControl)
    var instanceHolder = composerImpl.f()
    if (stateChanged || instanceHolder == empty) {
        // The holder is seeded with the current instance and is rebuilt only on the dialogControl
        // check or when empty, not when instance alone changes.
        instanceHolder = e1_2.g(instance)
        composerImpl.E(instanceHolder)
    }
    val instanceState = instanceHolder as k0_2<Any?>
    composerImpl.T(false)
    // Passes instance together with a block that runs a BottomSheetCoroutine built from instance,
    // the no-op result callback, sheetState, the dismiss callback and instanceState.
    K_2.d(composerImpl, instance) {
        BottomSheetCoroutine(instance, defaultCallback, sheetState, dismissCallback as (() -> Unit)?, instanceState).run()
    }

    val value = instanceState.value
    // Nothing is drawn while instanceState holds null, even if a sheet state exists.
    if (value != null) {
        val shape = U_2.a
        val onDismissRequest = SheetDismissRequest(dialogControl, 0, visibleState)
        val dragHandle = BottomSheetComposables.DefaultContent
        val sheetContent = Z.c_2.c(-1489353350, composerImpl, ModalSheetContent(content, value))
        // The last argument mixes changedFlags bits with the fixed bits 0x30006000; changedFlags =
        // 0x12 gives 0x10 from the first mask and 0 from both shifted masks, so the result is
        // 0x30006010.
        R2_2.a(
            onDismissRequest, resolvedModifier, sheetState, 0.0f, shape, color, 0L, 0.0f, shadow,
            dragHandle, WindowInsetsReader, null, sheetContent, composerImpl,
            (changedFlags and 0x70) or 0x30006000 or ((changedFlags shl 3) and 0x70000) or ((changedFlags shl 15) and 0xe000000)
        )
    }
    val scope = composerImpl.V()
    if (scope != null) {
        // The restart gets the already resolved visible, shadow and color plus the original
        // changed and defaults, so the defaults bits are applied again on re-run.
        scope.d = BottomSheetWrapper(
            dialogControl, resolvedModifier, visible, shadow, color, dismissCallback as (() -> Unit)?, defaultCallback, content,
            changed, defaults
        )
    }
}

fun SystemBarsEffect(changed: Int, composer: androidx.compose.runtime.h_2) {
    val composerImpl = composer.o(1822293520)
    // With changed 0 and composerImpl.r() true, only composerImpl.w() runs and no window is looked
    // up.
    if (changed == 0 && composerImpl.r()) {
        composerImpl.w()
    } else {
        val view = composerImpl.x(androidx.compose.ui.platform.LocalView) as View
        composerImpl.L(802731262)
        var windowHolder = composerImpl.f()
        if (windowHolder == androidx.compose.runtime.Composer.Empty) {
            // Unlike the holders in showDialog, this one has no key check: it starts at null and
            // then keeps the last styled window.
            windowHolder = e1_2.g(null)
            composerImpl.E(windowHolder)
        }
        val windowState = windowHolder as k0_2<*>
        composerImpl.T(false)
        K_2.b(Unit, WindowAttachEffect(view, windowState as k0_2<Window?>), composerImpl)
        // Applies the system bars when the dialog window differs from windowState (SheetCallback's
        // kind 0).
        composerImpl.M {
            val dialogWindow = (view.parent as? e1.C_2)?.window
            if (dialogWindow != null && windowState.value != dialogWindow) {
                windowState.value = dialogWindow
                setupSystemBars(view, dialogWindow)
            }
        }
    }
    val scope = composerImpl.V()
    if (scope != null) {
        scope.d = SheetBarsContent(changed)
    }
}

@Suppress("DEPRECATION")
fun setupSystemBars(view: View, window: Window) {
    val systemVersion = Build.VERSION.SDK_INT
    try {
        // WindowInsetsControllerCompat (built per API level from the window and the view): light
        // status bar and light navigation bar content.
        val insetsController = WindowCompat.getInsetsController(window, view)
        // Light appearance means dark icons and text on the status and navigation bars.
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
        // Runs only on API 29 and up: no contrast scrim behind the light bars.
        if (systemVersion >= Build.VERSION_CODES.Q) {
            window.isStatusBarContrastEnforced = false
            window.isNavigationBarContrastEnforced = false
        }

        // Light status and navigation bar content
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or
                    // OR-ing keeps every flag already set on the decor view and only adds the two
                    // light-bar flags.
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or
                    View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR

        if (systemVersion >= Build.VERSION_CODES.R) {
            window.insetsController?.let { controller ->
                val light = WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS or
                        WindowInsetsController.APPEARANCE_LIGHT_NAVIGATION_BARS
                // Because mask and value are equal, only the two light-appearance bits are set and
                // the other appearance bits stay as they were.
                controller.setSystemBarsAppearance(light, light)
            }
        }

        // Force a layout update
        window.decorView.requestLayout()
    } catch (e: Exception) {
        // Any exception is logged and swallowed, so steps before the failure stay applied and the
        // later ones are skipped.
        Log.e("BottomSheet", "Error setting system bars: ${e.message}")
    }
}
