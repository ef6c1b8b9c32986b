/*
 * Turns one of several no-argument callbacks on a bound receiver into a Function0, so UI code can
 * hand a presenter or component method to a click or load handler. The kind number picks both the
 * method that invoke calls and the owner, name and signature passed to FunctionReferenceImpl.
 * ActionsHeaderItem, for instance, builds kind 0 over a FilterPresenter to call
 * onShowAllStoresClick.
 */
package app.catalog

import ads.AdComponent
import common.ScreenComponent
import content.ContentComponent
import discount.DiscountComponent
import kotlin.jvm.internal.FunctionReferenceImpl
import paging.PagedListComponent
import refresh.RefreshComponent
import search.SearchComponent

// Bound no-argument method reference; kind selects the target method.
class ActionCallbackAdapter : FunctionReferenceImpl, Function0<Unit> {
    /**
     * Fixed at construction; it decides which receiver type invoke casts to and which method it
     * calls.
     */
    val kind: Int

    /**
     * Arity and flags are both 0 here, and the owner, name and signature come from the companion
     * lookups for this kind.
     */
    constructor(kind: Int, receiver: Any?) :
        super(0, receiver, ownerOf(kind), nameOf(kind), signatureOf(kind), 0) {
        this.kind = kind
    }

    constructor(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int) :
        super(arity, receiver, owner, name, signature, flags) {
        this.kind = kind
    }

    override fun invoke() {
        // Kind 7 and any value outside 0–6 go to RefreshComponent.onRefresh; a receiver of the
        // wrong type for its kind throws ClassCastException at the cast.
        when (kind) {
            0 -> (receiver as FilterPresenter).onShowAllStoresClick()
            1 -> (receiver as DiscountComponent).onDiscountClick()
            2 -> (receiver as ScreenComponent).performAction()
            3 -> (receiver as SearchComponent).onSearchClick()
            4 -> (receiver as AdComponent).onAdLoadFail()
            5 -> (receiver as PagedListComponent).onLoadNext()
            6 -> (receiver as ContentComponent).performAction()
            else -> (receiver as RefreshComponent).onRefresh()
        }
    }

    // Reference metadata for the two-argument constructor.
    private companion object {
        /**
         * Kinds 1, 3, 4, 5 and 7 have their own entries in all three lookups, and every other
         * kind, including 0, gets FilterPresenter's onShowAllStoresClick metadata; the "()V"
         * signature denotes a no-argument method returning nothing.
         */
        fun ownerOf(kind: Int): Class<*> = when (kind) {
            1 -> DiscountComponent::class.java
            3 -> SearchComponent::class.java
            4 -> AdComponent::class.java
            5 -> PagedListComponent::class.java
            7 -> RefreshComponent::class.java
            else -> FilterPresenter::class.java
        }

        fun nameOf(kind: Int): String = when (kind) {
            1 -> "onDiscountClick"
            3 -> "onSearchClick"
            4 -> "onAdLoadFail"
            5 -> "onLoadNext"
            7 -> "onRefresh"
            else -> "onShowAllStoresClick"
        }

        fun signatureOf(kind: Int): String = when (kind) {
            1 -> "onDiscountClick()V"
            3 -> "onSearchClick()V"
            4 -> "onAdLoadFail()V"
            5 -> "onLoadNext()V"
            7 -> "onRefresh()V"
            else -> "onShowAllStoresClick()V"
        }
    }
}
