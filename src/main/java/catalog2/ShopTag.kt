package catalog2

/** One of a shop's badges (Shop.shopTags); the badge row draws one Tag per entry and reads nothing from it. */
class ShopTag
