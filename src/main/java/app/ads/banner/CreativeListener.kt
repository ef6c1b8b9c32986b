package app.ads.banner

// The ad SDK's creative listener, joined to the stand-in under stubs/.
typealias CreativeListener = creativeview.Listener
