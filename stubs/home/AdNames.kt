// Joins the name that package home gives to the ad SDK's creative listener (stand-in in
// stubs/creativeview) to it.
package home

typealias AdCreativeCallback = creativeview.Listener
