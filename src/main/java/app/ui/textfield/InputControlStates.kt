package app.ui.textfield

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow
import ru.mobileup.kmm_form_validation.control.InputControl

// The input control's states and events under the names the text-field kit reads them by.
internal val InputControl.textState get() = text
internal val InputControl.errorState get() = error
/** Whether the field is enabled (a disabled field is also read-only). */
internal val InputControl.validityState get() = enabled
/** Whether the control holds focus; the field requests focus while it does. */
internal val InputControl.resetRequested get() = hasFocus
/** Focus requests of the control; the field brings itself into view on each. */
internal val InputControl.resetChannel: Flow<Unit> get() = focusRequests
/** Cursor moves asked by the control; the control asks none. */
internal val InputControl.submitChannel: Flow<Int> get() = emptyFlow()
