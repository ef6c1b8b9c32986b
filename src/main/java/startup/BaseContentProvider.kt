package startup

// The tracking SDK's base content provider: the ad SDK's StubContentProvider in the tree.
typealias BaseContentProvider = advertising.StubContentProvider
