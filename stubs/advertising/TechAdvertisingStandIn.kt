// Stand-in for the ad SDK's shared instance (advertising.TechAdvertising). The tree's copy
// (src/main/java/advertising/TechAdvertising.kt over CommonAdvertising) needs the SDK's remote
// config, DI graph, logger and connectivity monitor, which are not in the tree; the app only hands
// this instance to the home feed's main component, so it stands here with no members.
package advertising

object TechAdvertising
