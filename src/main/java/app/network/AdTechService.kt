package app.network

/**
 * The ad server's HTTP API (Retrofit), built by ApiServiceProvider on the ad server's base URL.
 */
interface AdTechService
