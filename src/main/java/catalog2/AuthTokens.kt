/*
 * Immutable pair of access and refresh tokens, compared by value.
 */
package catalog2

data class AuthTokens(val accessToken: String, val refreshToken: String)
