package creative

// Renamed ad SDK creative view, joined to the stand-in under stubs/.
typealias CreativeView = creativeview.CreativeView
