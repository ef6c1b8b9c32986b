package app.catalog.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import app.calendar.DateSelectedHandler
import catalog2.Banner
import app.catalog2.ListOption
import app.catalog.RealFilterMainComponent
import app.graphics2.parseMoney
import app.screens.PushTokenTask
import com.valnodor.mobileapp.App
import kotlinx.datetime.LocalDate

/**
 * kind selects one of nine unrelated actions. p1 and target must have the types that branch casts
 * to.
 */
class MultiActionLambda(private val kind: Int, private val target: Any) : Function1<Any?, Any?> {
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				val banner = p1 as Banner
				(target as LinkClickHandler).invoke(banner.url)
				return Unit
			}

			1 -> {
				// Parses the entered price and returns it only if it differs from the current one
				var text: String? = p1 as String
				// An empty string becomes null and is then parsed as "0".
				if (p1.length <= 0) {
					text = null
				}
				val price = parseMoney(text ?: "0")
				val current = (target as RealFilterMainComponent).filterState?.value?.data?.price
				// A missing filter state counts as no current price, so any parsed price is
				// returned.
				return if (price != current) price else null
			}

			2 -> {
				// Draws the content and a line of the border's width along its bottom edge
				val scope = p1 as ContentDrawScope
				scope.drawContent()
				val border = target as MutableState<BorderStroke>
				val strokeWidth = with(scope) { border.value.width.toPx() }
				// The line is centred half a stroke above the bottom so it stays inside: height
				// 100px, stroke 4px gives y = 98.
				val y = scope.size.height - strokeWidth / 2
				scope.drawLine(
					border.value.brush,
					Offset(0f, y),
					Offset(scope.size.width, y),
					strokeWidth,
				)
				return Unit
			}

			3 -> {
				val scope = p1 as GraphicsLayerScope
				// Any Number state works because it is converted to Float.
				scope.alpha = (target as State<Number>).value.toFloat()
				return Unit
			}

			4 -> {
				(target as androidx.compose.runtime.B_2).b(p1)
				return Unit
			}

			5 -> {
				val date = p1 as LocalDate
				(target as DateSelectedHandler).invoke(date)
				return Unit
			}

			6 -> {
				// Moves the element to the top of the stack (the end of the list)
				val list = p1 as List<Any?>
				// An absent target is still added. Only its first occurrence is dropped, so [b, a,
				// c] gives [b, c, a].
				return (list - target) + target
			}

			7 -> {
				val token = p1 as String
				val pushService = U3.c_2.b
				val context = target as App
				cloud.galvenor.mobile_sdk.utils.i_2.b(PushTokenTask(context, token, pushService, 1))
				return Unit
			}

			else -> {
				// p1 is only cast, which throws for a non-ListOption. The result is always target.
				p1 as ListOption
				return target as ListOption
			}
		}
	}
}
