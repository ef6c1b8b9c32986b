package events2

import store.AdProductsStore

/**
 * Implementers supply the AdProductsStore used as their scope.
 */
interface ScopeOwner {
    val scope: AdProductsStore<*, *>
}
