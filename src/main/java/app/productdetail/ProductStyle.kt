package app.productdetail

/**
 * How a product is drawn: the ordinary style or the Dior shop-in-shop style.
 */
enum class ProductStyle {
    Normal,
    Dior,
}
