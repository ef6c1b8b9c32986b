/*
 * Clears the code input's error whenever loading turns on; false values leave it unchanged.
 */
package confirmlogin

import kotlinx.coroutines.flow.FlowCollector

private class LoadingStateCollector(
    private val component: ConfirmLoginComponent
): FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            component.codeInput.error.value = null
        }
    }
}
