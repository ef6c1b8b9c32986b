package shoplist

/** The shops list screen's contract, which the tree holds as app.ui.forecast.ShopsComponent. */
typealias ShopListComponent = app.ui.forecast.ShopsComponent
