/*
 * Forwards each Int it receives to the controller's onQuantityChange, unchanged.
 */
package productdetail

class IntArgumentReference(private val receiver: ProductDetailsController) : Function1<Int, Unit> {
   override fun invoke(value: Int) {
      this.receiver.onQuantityChange(value)
   }
}
