/*
 * Continuation object for ProductDetailsScrollConnection.onPostFling. It holds the fields that
 * call keeps across suspension, and when resumed it stores the result and calls onPostFling again
 * with itself.
 */
package productdetail

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.DebugMetadata
import kotlin.jvm.internal.Ref

@DebugMetadata(
    c = "com.glowshop.mobileapp.features.catalog.presentation.productdetail.ProductDetailsUiKt\$Content\$1\$nestedScrollConnection\$1\$1",
    f = "ProductDetailsUi.kt",
    l = [1180, 1203],
    m = "onPostFling-RZ2iAVY"
)
class PostFlingContinuation(
    @JvmField val owner: ProductDetailsScrollConnection,
    completion: ContinuationImpl?
) : ContinuationImpl(completion) {
    @JvmField
    var connection: ProductDetailsScrollConnection? = null

    @JvmField
    var totalXRef: Ref.LongRef? = null

    @JvmField
    var totalYRef: Ref.LongRef? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // The sign bit of label is set while its lower bits, the resume point, are kept.
        this.label = this.label or Int.MIN_VALUE
        return owner.onPostFling(0L, 0L, this)
    }
}
