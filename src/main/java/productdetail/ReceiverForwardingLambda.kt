/*
 * Bound one-argument function reference. Its kind picks both the method metadata given to
 * FunctionReferenceImpl and the call made in invoke, and invoke always returns Unit.
 */
package productdetail

import com.valnodor.mobileapp.features.catalog.presentation.brands.details.BrandDetailsComponent
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.FunctionReferenceImpl
import catalog2.BrandId
import models.SelectionId
import selections.SelectionsComponent
import switches.SwitchStateHolder

// Bound method reference whose target method is chosen by kind.
internal class ReceiverForwardingLambda : FunctionReferenceImpl, Function1<Any?, Any?> {

	private val kind: Int

	/**
	 * Kind 1 targets SelectionsComponent and kind 3 targets BrandDetailsComponent; any other kind
	 * targets ProductDetailsController's onBrandDetailsClick.
	 */
	constructor(kind: Int, receiver: Any?) : super(
		1,
		receiver,
		when (kind) {
			1 -> SelectionsComponent::class.java
			3 -> BrandDetailsComponent::class.java
			else -> ProductDetailsController::class.java
		},
		when (kind) {
			1 -> "onSelectionProductsClick"
			3 -> "onNorneZaCategorySelected"
			else -> "onBrandDetailsClick"
		},
		when (kind) {
			1 -> "onSelectionProductsClick-3yN_N1U(J)V"
			3 -> "onNorneZaCategorySelected(Ljava/util/List;)V"
			else -> "onBrandDetailsClick-FHPNiGo(Ljava/lang/String;)V"
		},
		0
	) {
		this.kind = kind
	}

	/**
	 * The general constructor always sets kind 2, so invoke writes the Boolean argument into the
	 * receiver's stateFlow.
	 */
	constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int) :
		super(arity, receiver, owner, name, signature, flags) {
		this.kind = 2
	}

	/**
	 * Each branch casts the receiver and the argument to the types its target expects, so a
	 * mismatched receiver or argument throws ClassCastException.
	 */
	override fun invoke(p1: Any?): Any? {
		when (kind) {
			0 -> {
				(receiver as ProductDetailsController).onBrandDetailsClick(p1 as BrandId)
			}

			1 -> {
				(receiver as SelectionsComponent).onSelectionProductsClick(p1 as SelectionId)
			}

			2 -> {
				val enabled = p1 as Boolean
				(receiver as SwitchStateHolder).stateFlow.value = enabled
			}

			else -> {
				(receiver as BrandDetailsComponent).onNorneZaCategorySelected(p1 as List<*>)
			}
		}
		return Unit
	}

}
