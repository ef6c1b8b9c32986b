package app.detail.ui

/** The news details screen's callbacks: the details component's contract. */
typealias DetailBarCallbacks = ProductsActions
