package app.productdetail

/** The product page's product sections that the screen opens: the Dior recommendations and the selections. */
enum class LceType {
    DiorRecommendations,
    Selections,
}
