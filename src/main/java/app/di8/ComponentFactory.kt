package app.di8

import org.koin.core.Koin
import org.koin.core.component.KoinComponent

/**
 * Builds the screens' components: each create*Component extension takes the component's
 * collaborators from this Koin container.
 */
class ComponentFactory(private val koin: Koin) : KoinComponent {
    override fun getKoin(): Koin = koin
}
