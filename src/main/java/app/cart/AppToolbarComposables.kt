/*
 * Exposes two static fields, each built from a fixed integer key, a singleton lambda instance and
 * false.
 */
package app.cart

object AppToolbarComposables {

    @JvmField
    val appToolbarContent: Z.b_2 =
        Z.b_2(
            1104703971,
            AppToolbarLambda.instance,
            false
        )

    @JvmField
    val appToolbarPlaceholder: Z.b_2 =
        Z.b_2(
            -2096975583,
            AppToolbarPlaceholderLambda.instance,
            false
        )
}
