package shopdetails

/** The shop details screen's contract, which the tree holds as shops.ui.ShopComponent. */
typealias ShopDetailsComponent = shops.ui.ShopComponent
