/*
 * Runs one action chosen by kind on the delegate. Kind 0 returns the list size, which serves as
 * the pager page count, and kind 1 sets a boolean state to false. Kinds 2 to 6 call one method,
 * other kinds return the result of b(), and a delegate of the wrong type throws.
 */
package app.catalog.ui

import G.W0_2
import androidx.compose.runtime.MutableState
import app.common.ClickAction
import app.feed.PendingAction
import app.navigation.BackClickHandler
import app.root.BackPressHandler
import r.f0_2

class DelegateInvoker(private val kind: Int, private val delegate: Any) : Function0<Any?> {
	override fun invoke(): Any? {
		when (kind) {
			0 -> {
				val result = (delegate as List<*>).size
				return result
			}

			1 -> (delegate as MutableState<Boolean>).value = false
			2 -> (delegate as W0_2).onStop()
			3 -> (delegate as BackClickHandler).onBackClick()
			4 -> (delegate as BackPressHandler).onBackPressed()
			5 -> {
				val fn = delegate as PendingAction
				fn.invoke()
			}

			6 -> {
				val fn = delegate as ClickAction
				fn.invoke()
			}

			else -> {
				val fn = delegate as f0_2
				return fn.b()
			}
		}

		return Unit
	}
}
