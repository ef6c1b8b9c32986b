/*
 * Exposes ShopIconContent.instance, wrapped once in Z.b_2, as a static field.
 */
package app.events.list

object ShopIconHolder {
    @JvmField
    val iconComposable = Z.b_2(1961126897, ShopIconContent.instance, false)
}
