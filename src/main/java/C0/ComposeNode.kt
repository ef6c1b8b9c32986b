package C0

typealias ComposeNode = node.ComposeNode

/** A node setter that takes an Int (the composite key hash). */
typealias ComposeNodeBlock = (Any?, Int) -> Unit
