package app.catalog2

/** The catalog's Main child as the catalog stack and its screen name it. */
typealias CatalogStore = catalogmain.MainComponent
