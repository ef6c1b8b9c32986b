package app.algebra

import me.brabebex.replica.single.Replica
import shop.detail.DetailedShop

/** One shop's details, as ShopsLoader gives them for a shop code. */
typealias ShopsStore = Replica<DetailedShop>
