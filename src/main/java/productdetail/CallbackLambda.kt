/*
 * Zero-argument callback that casts its captured target and argument according to kind and
 * forwards the call: kind 0 adds a color to the cart, 1 handles a color id, 2 handles a link URL
 * and any other kind handles an entry.
 */
package productdetail

import colorhandlers.ColorIdHandler
import entryhandlers.EntryHandler
import entrymodels.Entry
import kotlin.jvm.functions.Function0
import linkhandlers.UrlHandler
import linkmodels.LinkItem
import models.ColorId
import app.product3.ProductColor

internal class CallbackLambda(
	private val target: Any?,
	private val kind: Int,
	private val argument: Any?
) : Function0<Unit> {
	override fun invoke() {
		when (kind) {
			0 -> {
				val colorSwatch = argument as ProductColor
				(target as ProductDetailsController).addToCart(colorSwatch)
			}

			1 -> {
				// The string argument is wrapped in ColorId before it reaches the handler.
				val colorId = ColorId(argument as String)
				(target as ColorIdHandler).invoke(colorId)
			}

			2 -> {
				val url = (argument as LinkItem).url
				(target as UrlHandler).invoke(url)
			}

			else -> {
				(target as EntryHandler).invoke(argument as Entry)
			}
		}
	}

}
