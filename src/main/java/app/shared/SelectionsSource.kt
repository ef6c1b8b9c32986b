package app.shared

/**
 * The selections repository under the second name the DI binds it to (di.AppModules).
 */
typealias SelectionsSource = app.selections.BasketStore
