/*
 * Exposes one static field built from a fixed key and the BottomSheetLambda singleton.
 */
package app.cart

object BottomSheetComposables {

    @JvmField
    val bottomSheetContent: Z.b_2 = Z.b_2(
        1684637649,
        BottomSheetLambda.instance,
        false
    )
}
