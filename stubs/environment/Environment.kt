// Stand-in for the Yandex Pay SDK's environment (com.yandex.pay:core is not served by Maven Central):
// which of the SDK's backends a session talks to.
package environment

enum class Environment { PROD, SANDBOX, DEV }
