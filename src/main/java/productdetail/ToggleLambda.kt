/*
 * Click action that calls navigator.a(0) when the toggle state is not selected. It then reads the
 * state again and sets the controller's loading flag to the opposite of isSelected, throwing if
 * the state holds null.
 */
package productdetail

import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function0
import models.ToggleState

internal class ToggleLambda(
	private val navigator: s0.a_2,
	private val onUiAction: ProductDetailsController,
	private val availabilityState: MutableState<*>
) : Function0<Unit> {

	override fun invoke() {
		val state = (availabilityState.value as ToggleState?)!!
		if (!state.isSelected) {
			navigator.a(0)
		}
		val current = (availabilityState.value as ToggleState?)!!
		onUiAction.setLoading(!current.isSelected)
	}
}
