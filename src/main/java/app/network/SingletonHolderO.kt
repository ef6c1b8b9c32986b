/*
 * Declares a singleton object implementing ReplicaTag, giving one more distinct tag.
 */
package app.network

import me.brabebex.replica.common.ReplicaTag

object SingletonHolderO : ReplicaTag
