// Stand-in for the ad SDK's markup type (tech.belbedex advertising SDK, package `value`; the SDK's
// value classes are not in the tree and no registry serves them). A creative query may name one;
// the app names none, so it has no entries of its own.
package value

enum class MarkupType
