// Joins the names that package policy gives to types of the data-replica caching library
// (stand-in under stubs/me/brabebex/replica) to that library: RefreshPolicy.
package policy

typealias RefreshPolicy = me.brabebex.replica.common.InvalidationMode
