package app.lifecycle2

/**
 * Interface to store extra key-value information for Factory#create
 */
abstract class CreationExtras {

    /**
     * Internal, so code in this module reads and fills the map directly; Empty is one shared
     * instance.
     */
    internal val values: MutableMap<Key<*>, Any?> = mutableMapOf()

    /**
     * Key for the elements in [CreationExtras]. See [CreationExtras.Empty]
     */
    interface Key<T>

    /**
     * An empty [CreationExtras] that can be used when there is no extra information to pass
     * along.
     */
    object Empty : CreationExtras()
}
