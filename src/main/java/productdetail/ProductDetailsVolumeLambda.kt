/*
 * Composable lambda with two modes fixed by its constructor. The four-value constructor sets kind
 * 0 and draws the volume picker from the product details and two states. The five-value
 * constructor sets kind 1 and passes colors, shapes, typography and content to l2_2.a. Fields that
 * a mode does not use stay null, and each branch reads only its own fields, with !!.
 */
package productdetail

import P.E3_2
import androidx.compose.material3.Typography
import P.d0_2
import P.l2_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import kotlin.jvm.functions.Function2
import productdetailsui.ProductDetailsUiKt
import app.product3.ProductDetails
import app.product3.ProductVolume
import app.productdetail.ProductStyle
import catalog.ui.ClickHandlerReference

// kind 0 renders the volume picker; kind 1 forwards the captured values to l2_2.a.
internal class ProductDetailsVolumeLambda
	: Function2<Composer, Int, Unit> {

	private val kind: Int
	private val productDetails: ProductDetails?
	private val component: ProductDetailsController?
	private val volumeState: MutableState<*>?
	private val colorState: MutableState<*>?
	private val colors: d0_2?
	private val shapes: E3_2?
	private val typography: Typography?
	private val content: Z.b_2?

	constructor(
		colors: d0_2,
		shapes: E3_2,
		typography: Typography,
		content: Z.b_2,
		flags: Int
	) {
		// The flags parameter is not stored; the flags for l2_2.a are computed in invoke.
		this.kind = 1
		this.productDetails = null
		this.component = null
		this.volumeState = null
		this.colorState = null
		this.colors = colors
		this.shapes = shapes
		this.typography = typography
		this.content = content
	}

	constructor(
		productDetails: ProductDetails,
		component: ProductDetailsController,
		volumeState: MutableState<*>,
		colorState: MutableState<*>
	) {
		this.kind = 0
		this.productDetails = productDetails
		this.component = component
		this.volumeState = volumeState
		this.colorState = colorState
		this.colors = null
		this.shapes = null
		this.typography = null
		this.content = null
	}

	override fun invoke(p1: Composer, p2: Int) {
		val `$composer` = p1
		when (kind) {
			0 -> {
				val `$changed` = p2
				if ((`$changed` and 11) == 2 && `$composer`.skipping) {
					`$composer`.skipToGroupEnd()
				} else {
					// The selected volume and the style may be null, since both states are cast to
					// nullable types.
					val volumes = productDetails!!.volumes
					val selectedVolume = volumeState!!.value as ProductVolume?
					val controller = component!!
					// Wraps the controller's onChangeVolume as a one-argument bound reference,
					// which is passed as the change handler.
					val changeVolume = ControllerMethodReference(
						1,
						controller,
						ProductDetailsController::class.java,
						"onChangeVolume",
						"onChangeVolume(Lcom/valnodor/mobileapp/features/catalog/domain/productsdetail/ProductVolume;)V",
						0
					)
					val volumeClick = ClickHandlerReference(1, controller)
					val style = colorState!!.value as ProductStyle?
					ProductDetailsUiKt.VolumeContent(volumes, selectedVolume, volumeClick, changeVolume, style, `$composer`, 64)
				}
			}

			else -> {
				// The flags are recomputed with K.n_2.d(1) instead of taken from the incoming p2.
				val flags = K.n_2.d(1)
				l2_2.a(colors, shapes, typography, content, `$composer`, flags)
			}
		}
	}

}
