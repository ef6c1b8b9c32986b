/*
 * Builds a multi-line text input control, capped at 1500 characters, bound to the component's
 * lifecycle coroutine scope.
 */
package inputcontrol

import app.feature.onboarding.ProductReviewCreateComponent
import app.ui.utils.lifecycleCoroutineScope
import keyboard.KeyboardOptions
import ru.mobileup.kmm_form_validation.control.InputControl

fun ProductReviewCreateComponent.create(keyboardOptions: KeyboardOptions): InputControl =
    InputControl(lifecycleCoroutineScope(), singleLine = false, maxLength = 1500, keyboardOptions = keyboardOptions)
