package app.beauty2

import app.di8.ComponentFactory
import app.news2.NewsId
import authtest.AuthTestKoin
import catalog.di.createBeautyServicesComponent
import catalog2.ToolbarCategoryCode
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Beauty services (job 5), built as Home and Profile build them through
 * createBeautyServicesComponent: the list of services, a service's details, and booking on the
 * booking site from the details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BeautyServicesTest {

    private val env = AuthTestKoin()

    @After
    fun stop() = env.stop()

    // The services info loads after a delay on the main dispatcher: move its clock on.
    private fun <T : Any> await(value: () -> T?): T = env.await(Duration.ofMillis(100), value)

    @Test
    fun listDetailsAndBooking() {
        val koin = env.start()
        val events = mutableListOf<BeautyServicesComponent.Event>()
        val host = createBeautyServicesComponent(
            koin.get<ComponentFactory>(),
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            events::add,
        )

        val list = (host.childStack.value.active.instance as BeautyServicesComponent.Child.List).component
        val services = await { list.info.value.data?.services }
        assertEquals(listOf(1L, 2L, 3L, 4L), services.map { it.id.value })
        assertEquals("Кабины красоты", services[3].title)

        list.onCategoryClick("makeup")
        assertEquals(listOf(BeautyServicesComponent.Event.CategoryRequested(ToolbarCategoryCode("makeup"))), events)

        list.onServiceClick(NewsId(2))
        val details = (host.childStack.value.active.instance as BeautyServicesComponent.Child.Details).component
        assertEquals("Всегда бесплатная диагностика кожи", await { details.details.value.data }.topic)

        details.onRegistrationClick()
        val booking = (host.childStack.value.active.instance as BeautyServicesComponent.Child.Registration).component
        assertEquals("https://booking.example/select-city/", booking.urlState.value)
        assertEquals(3, host.childStack.value.items.size)
    }
}
