/*
 * Value holder pairing a package name and fingerprint list with minimum redirect versions and a
 * RedirectionStrategy.
 */
package redirection

data class HostApp(
    val minPaySdkVersionForRedirect: Int,
    val minAmVersionForRedirect: Int,
    val packageName: String,
    val fingerprints: List<String>,
    val redirectionStrategy: RedirectionStrategy
)
