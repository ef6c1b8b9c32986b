package com.valnodor.mobileapp.features.content.presentation.beauty_theater

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.di8.ComponentFactory
import app.ui.theme.ThemeWrapper
import app.news2.WebNewsInfo
import authtest.AuthTestKoin
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import content.createBeautyTheaterComponent
import java.time.Duration
import java.time.LocalDate
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.ContentData
import stubserver.ShopData
import stubserver.ShopState

/**
 * Events by date, city and place, built as Home and Profile build them through
 * createBeautyTheaterComponent: the calendar and the events from the stub server, a day that keeps
 * its own events, a city filter that matches no event, an event's page (none without a link) and
 * online registration.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class EventsTest {

    // One more event, undated and without a page.
    private val env = AuthTestKoin(
        ShopState.load().data.let { d ->
            ShopState(
                ShopData(
                    d.versions, d.cities, d.categories, d.brands, d.products, d.shops, d.banners, d.news,
                    d.events + ContentData(9, "Встреча без страницы"), d.promoCodes, d.reviews, d.pages, d.nameplates, d.purchases,
                ),
            )
        },
    )

    @After
    fun stop() = env.stop()

    private fun <T : Any> await(value: () -> T?): T = env.await(Duration.ofMillis(50), value)

    @Test
    fun calendarEventsFilterAndRegistration() {
        val koin = env.start()
        val data = env.server.state.data
        val outputs = mutableListOf<EventsComponent.CatalogIntent>()
        val events = createBeautyTheaterComponent(
            outputs::add,
            DefaultComponentContext(LifecycleRegistry().apply { resume() }),
            koin.get<ComponentFactory>(),
            null,
        )
        val list = (events.childStack.value.active.instance as EventsComponent.Child.List).component

        // The calendar: two weeks from today, the days of the server's events marked.
        val days = await { list.eventsState.value.data }.days
        val today = LocalDate.now()
        val eventDays = data.events.mapNotNull { it.date }.filter { LocalDate.parse(it) in today..today.plusDays(13) }
        assertEquals(14, days.size)
        assertEquals(eventDays.sorted(), days.filter { it.hasEvents }.map { it.date })

        // The events, and the filter's count.
        assertEquals(data.events.map { it.title }, await { list.lessonsState.value.data }.map { it.title })
        assertEquals(data.events.size, await { list.categoryResults.value.data }.resultAmount)

        // The screen, as Home shows it, lists the events.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        screen.get().setContent { ThemeWrapper(false) { EventsScreen(events) } }
        shadowOf(Looper.getMainLooper()).idle()
        val root = screen.get().window.decorView
        assertTrue(texts(root).containsAll(data.events.map { it.title }))
        // An event without a page opens nothing.
        tap(root, data.events.last().title)
        assertTrue(events.childStack.value.active.instance is EventsComponent.Child.List)

        // A tap on a day chooses it, and the list keeps that day's events only.
        val day = days.first { it.hasEvents }
        tap(root, "${day.name}, ${day.dayOfWeek}")
        assertEquals(day, list.selectedDay.value)
        val ofDay = data.events.filter { it.date == day.date }.map { it.title }
        assertEquals(ofDay, await { texts(root).filter { it in data.events.map { e -> e.title } }.takeIf { it == ofDay } })

        // The city filter on screen: a city without shops holds no event (the harmless case).
        val noShops = data.cities.first { city -> data.shops.none { it.city == city.fias } }
        tap(root, list.filters.value.cityName ?: "Город")
        await { list.categoryResults.value.data }
        tap(root, noShops.name)
        tap(root, "Показать")
        assertEquals(emptyList<WebNewsInfo>(), await { list.lessonsState.value.data?.takeIf { it.isEmpty() } })
        assertEquals(0, await { list.categoryResults.value.data?.takeIf { it.resultAmount == 0 } }.resultAmount)
        assertTrue(await { texts(root).takeIf { "Мероприятия не найдены" in it } }.contains(noShops.name))
        // Find a shop, under the services section, leaves the section.
        tap(root, "НАЙТИ МАГАЗИН")
        assertEquals(listOf(EventsComponent.CatalogIntent.FindShopRequested), outputs)
        screen.pause().stop().destroy()

        // An event's page and the registration open in the section.
        list.openEventDetails(WebNewsInfo(data.events.first().title, "https://shop.example/events/1/"))
        assertEquals(true, events.childStack.value.active.instance is EventsComponent.Child.WebDetails)
        list.openOnlineRegistration()
        val registration = (events.childStack.value.active.instance as EventsComponent.Child.BeautyOnlineRegistration).component
        assertEquals("https://registration.example/select-city", registration.urlState.value)
    }

    /** Taps the nearest clickable node that shows [text]. */
    private fun tap(view: View, text: String) {
        var node: SemanticsNode? = await {
            views(view).filterIsInstance<RootForTest>().flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
                .firstOrNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        }
        while (node != null && node.config.getOrNull(SemanticsActions.OnClick) == null) node = node.parent
        node!!.config[SemanticsActions.OnClick].action!!()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun texts(view: View): List<String> = views(view).filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }
}
