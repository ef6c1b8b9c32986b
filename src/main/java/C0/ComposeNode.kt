package C0

/** A node setter that takes an Int (the composite key hash). */
typealias ComposeNodeBlock = (Any?, Int) -> Unit
