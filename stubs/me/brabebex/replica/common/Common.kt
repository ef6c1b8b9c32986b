// Stand-in for the data-replica caching library (me.brabebex.replica, not served by Maven
// Central), written from the app's calls: loading errors, invalidation modes, optimistic updates
// and tags shared by every kind of replica.
package me.brabebex.replica.common

/** An exception thrown by a fetcher, as observers receive it. */
class LoadingError(val exception: Exception)

/** The errors of one or several replicas shown together; [exception] is the first one's. */
data class CombinedLoadingError(val errors: List<LoadingError>) {
    constructor(error: LoadingError) : this(listOf(error))

    val exception: Exception get() = errors.first().exception
}

/** What invalidation does after marking data stale. */
enum class InvalidationMode {
    DontRefresh,
    RefreshIfHasObservers,
    RefreshIfHasActiveObservers,
    RefreshAlways
}

/** A change shown at once and later committed to the data or rolled back. */
fun interface OptimisticUpdate<T> {
    fun apply(data: T): T
}

internal fun <T> List<OptimisticUpdate<T>>.applyTo(data: T): T =
    fold(data) { value, update -> update.apply(value) }

/** A label that lets the client invalidate or refresh a group of replicas together. */
interface ReplicaTag

/** Counts of the observers of one replica. */
data class ObservingState(
    val observerCount: Int = 0,
    val activeObserverCount: Int = 0,
) {
    val hasObservers: Boolean get() = observerCount > 0
    val hasActiveObservers: Boolean get() = activeObserverCount > 0
}
