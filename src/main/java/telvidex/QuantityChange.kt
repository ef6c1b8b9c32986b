package telvidex

/** Which way the quick product sheet changes the product's amount in the cart. */
enum class QuantityChange { Increase, Decrease }

/** The sheet control a cart change came from: the counter, the cart button or the list's cart icon. */
enum class SnackbarIcon { Counter, Button, Icon }
