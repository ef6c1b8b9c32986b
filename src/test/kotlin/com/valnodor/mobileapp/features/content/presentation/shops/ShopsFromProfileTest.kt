package com.valnodor.mobileapp.features.content.presentation.shops

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import catalog2.Shop
import com.valnodor.mobileapp.features.main.presentation.MainComponent
import com.yandex.mapkit.map.MapObjectCollection
import com.yandex.mapkit.map.PlacemarkMapObject
import com.yandex.mapkit.mapview.MapView
import drive.Drive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Find a store as a guest meets it from MainActivity (Profile, Магазины): the map (stand-in)
 * with every shop, a pin opening the shop's sheet; the list icon beside the city giving the city's
 * shops, another city's shops, a shop's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ShopsFromProfileTest {
    private val d = Drive()

    @After
    fun stop() = d.stop()

    private fun pins(c: MapObjectCollection): List<PlacemarkMapObject> =
        c.objects.flatMap { (it as? MapObjectCollection)?.let(::pins) ?: listOfNotNull(it as? PlacemarkMapObject) }

    /** The list icon: the first enabled button after the city's name (the map icon before it is disabled on the map). */
    private fun tapListIcon(city: String) {
        val nodes = d.nodes()
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == city } == true }
        nodes.drop(at + 1).first { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config }
            .config[SemanticsActions.OnClick].action!!()
        d.idle()
    }

    @Test
    fun theMapTheCitysShopsInTheListAndAShopsDetails() {
        val shops = d.server.state.data.shops
        d.toMain().selectTab(MainComponent.Tab.Profile)
        d.tap("Магазины", exact = true)

        val pins = d.await(what = "the shops' pins") { d.views<MapView>().flatMap { pins(it.mapWindow.map.mapObjects) }.takeIf { it.isNotEmpty() } }
        assertEquals(shops.map { it.name }.sorted(), pins.map { (it.userData as Shop).name }.sorted())
        pins.first().let { it.tap(it.geometry) }
        d.waitText((pins.first().userData as Shop).address)
        d.tap("[Close sheet]")

        tapListIcon("Москва")
        d.waitText("Арбат")
        assertTrue(d.texts().toString(), "Тверская" in d.texts() && "Невский" !in d.texts())
        d.tap("Москва")
        d.tap("Санкт-Петербург")
        d.waitText("Невский")
        assertTrue(d.texts().toString(), "Тверская" !in d.texts())
        d.tap("Невский")
        d.waitText("Подробнее о магазине")
    }
}
