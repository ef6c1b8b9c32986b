package app.di8

import org.koin.core.Koin
import org.koin.core.component.KoinComponent
import org.koin.dsl.module

/**
 * Builds the screens' components: each create*Component extension takes the component's
 * collaborators from this Koin container.
 */
class ComponentFactory(private val koin: Koin) : KoinComponent {
    override fun getKoin(): Koin = koin
}

/**
 * The factory itself, one for the whole container.
 */
val componentFactoryModule = module {
    single { ComponentFactory(getKoin()) }
}
