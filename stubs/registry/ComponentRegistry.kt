// Stand-in for the ad SDK's component registry (tech.belbedex advertising SDK, named `registry` in
// the tree; not in the tree and served by no registry): keeps each registered component factory
// and the component it made.
package registry

object ComponentRegistry {
    private val components = mutableListOf<Pair<() -> Any?, Any?>>()

    /** Makes the component and keeps it with its factory. */
    @Synchronized
    fun register(factory: () -> Any?): Any? {
        val component = factory()
        components += factory to component
        return component
    }

    @Synchronized
    fun registered(): List<Any?> = components.map { it.second }
}
