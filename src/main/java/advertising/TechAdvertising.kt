/*
 * Gives the single shared CommonAdvertising instance that the SDK's extension functions work on.
 */
package advertising

object TechAdvertising : CommonAdvertising()
