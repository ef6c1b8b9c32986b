/*
 * Holds one provider, built from a default registry on first access.
 */
package app.registry

import provider.Provider
import provider.ProviderFactory

object ProviderRegistry {

    val provider: Provider = ProviderFactory.create(DefaultRegistry())
}
