package catalog2

/** The amount of a Price is a MoneyAmount. */
typealias Amount = MoneyAmount
