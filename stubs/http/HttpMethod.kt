// Stand-in for the Yandex Pay SDK network layer's HTTP method enum, named http.HttpMethod in the
// tree (the SDK is not served by Maven Central).
package http

enum class HttpMethod { GET, POST }
