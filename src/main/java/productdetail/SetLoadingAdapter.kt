/*
 * Function-reference adapter. Calling it with a Boolean calls setLoading on the receiver, which
 * must be a ProductDetailsController or the cast throws.
 */
package productdetail

import kotlin.jvm.internal.FunctionReferenceImpl

public class SetLoadingAdapter(
  arity: Int,
  receiver: Any?,
  owner: Class<*>,
  name: String,
  signature: String,
  flags: Int,
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), Function1<Boolean, Unit> {
  public override operator fun invoke(p1: Boolean): Unit = (receiver as ProductDetailsController).setLoading(p1)
}
