// Joins the name that package ads gives to the ad SDK's creative view (stand-in in
// stubs/creativeview) to it: the placement a creative loads into.
package ads

typealias AdCreativeCallbackHolder = creativeview.CreativeView
