package inputcontrol

import app.feature.onboarding.ProductReviewCreateComponent
import app.ui.utils.lifecycleCoroutineScope
import keyboard.KeyboardOptions

/**
 * Multi-line with maxLength 1500; collectors run in the lifecycle scope.
 */
fun ProductReviewCreateComponent.create(keyboardOptions: KeyboardOptions): TextInputControl =
    TextInputControl(lifecycleCoroutineScope(), singleLine = false, maxLength = 1500, keyboardOptions = keyboardOptions)
