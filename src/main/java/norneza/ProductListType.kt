package norneza

/** The shop-in-shop product lists a product can come from. */
enum class ProductListType { Bestsellers, Novelties, CrossOffers }
