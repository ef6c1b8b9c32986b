package uinode

typealias ComposeNode = node.ComposeNode
