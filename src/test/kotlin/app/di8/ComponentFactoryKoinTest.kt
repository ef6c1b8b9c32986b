/*
 * Starts a Koin container with the factory module, the replica module and the application context,
 * then checks that ComponentFactory resolves to one shared instance and that a dependency fetched
 * through the factory is the same object the container holds.
 */
package app.di8

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.koin.modules.ReplicaModule
import network2.ConnectivityMonitor
import org.junit.After
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ComponentFactoryKoinTest {

    @After
    fun stop() = stopKoin()

    @Test
    fun componentsTakeTheContainersSingletonsThroughTheFactory() {
        val context: Context = ApplicationProvider.getApplicationContext()
        val koin = startKoin {
            modules(componentFactoryModule, ReplicaModule.module, module { single { context } })
        }.koin

        val factory = koin.get<ComponentFactory>()
        assertSame(factory, koin.get<ComponentFactory>())
        assertSame(koin.get<ConnectivityMonitor>(), factory.get<ConnectivityMonitor>())
    }
}
