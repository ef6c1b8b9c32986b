/*
 * Drives the city feature against the stub server that AuthTestKoin holds. Each test starts a Koin
 * graph from env, builds the picker through ComponentFactory with saveCity = true, and records its
 * CityPickerAction outputs in a list. Asynchronous work is awaited with env.idleUntil and a
 * condition over a flow, the outputs or the composed semantics tree. The first test covers
 * detection and saving, the second the Compose top bar and a tap on a row, and the third a refusal
 * reported through MessageService.
 */
package com.valnodor.mobileapp.features.city

import app.address.city.CityRepository
import app.address.city.CityStorage
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.address.citychoosing.CityPickerContract
import app.address.citychoosing.CityPickerTopBar
import app.ui.theme.ThemeWrapper
import org.robolectric.Robolectric
import app.di8.ComponentFactory
import app.ui.utils.LoadableState
import authtest.AuthTestKoin
import catalog2.City
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import app.message.domain.SnackbarMessage
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.flow.first
import messages.MessageService
import text.toErrorText
import org.junit.Assert.assertTrue
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The customer's city: detected from the server for this device, then searched for and chosen in
 * the picker, which saves it on the server and on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityChoosingTest {

    /**
     * JUnit 4 makes one instance per test method, so each test gets its own environment and stub
     * server state.
     */
    private val env = AuthTestKoin()

    /**
     * Stops the environment after every test, so nothing started by one test carries into the
     * next.
     */
    @After
    fun stop() = env.stop()

    @Test
    fun theServersCityIsDetectedAndTheChosenOneIsSaved() {
        val koin = env.start()
        val repository = koin.get<CityRepository>()
        var detected: City? = null
        // getData(false) runs in a main-scope coroutine and writes into detected. A null there
        // means detection has not finished yet, which is what the wait below checks.
        MainScope().launch { detected = repository.cityStateFlow.getData(false) }
        env.idleUntil { detected != null }
        assertEquals("Москва", detected?.name)
        // Detection must also publish the city as the repository's current city, which the save at
        // the end replaces.
        assertEquals(detected, repository.currentCityFlow.value)

        val outputs = mutableListOf<CityPickerContract.CityPickerAction>()
        val lifecycle = LifecycleRegistry().apply { resume() }
        // The lambda is the picker's output channel and appends every action in the order it is
        // sent.
        val picker = koin.get<ComponentFactory>()
            .createCityChoosingComponent(DefaultComponentContext(lifecycle), saveCity = true) { outputs += it }

        picker.scope.onTextChanged("каз")
        // The unchecked cast lets the test read data as List<City>. A different element type would
        // fail only when an element is used.
        @Suppress("UNCHECKED_CAST")
        val list = picker.cityListFlow as kotlinx.coroutines.flow.StateFlow<LoadableState<List<City>>>
        // The unfiltered list may show first; wait for the query's answer.
        env.idleUntil { list.value.data?.size == 1 }
        // single() throws unless the filtered list holds exactly one city, so this also checks the
        // query's narrowing.
        val kazan = list.value.data!!.single()
        assertEquals("Казань", kazan.name)

        picker.selectCity(kazan)
        // Only the output is awaited before the three checks below, so the test relies on the
        // server save, the current city and the stored city being updated by the time CityChosen
        // arrives.
        env.idleUntil { outputs.isNotEmpty() }
        assertEquals(listOf(CityPickerContract.CityPickerAction.CityChosen(kazan)), outputs.toList())
        // The server must hold exactly one city value, the chosen code, so a second or leftover
        // entry fails here.
        assertEquals(listOf(kazan.cityFias), env.server.state.cities.values.toList())
        assertEquals(kazan, repository.currentCityFlow.value)
        // getCity suspends, so runBlocking reads it on the test thread. A missing stored city
        // compares as null and fails.
        assertEquals(kazan.cityFias, runBlocking { koin.get<CityStorage>().getCity() }?.cityFias)
    }

    @Test
    fun thePickerScreenListsTheCitiesTheQueryFindsAndATapChoosesOne() {
        val koin = env.start()
        val outputs = mutableListOf<CityPickerContract.CityPickerAction>()
        val picker = koin.get<ComponentFactory>().createCityChoosingComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), saveCity = true,
        ) { outputs += it }
        // With no city yet, the top bar has no close button: a new user must choose one.
        assertEquals(null, picker.selectedCityFlow.value)
        // A bare ComponentActivity hosts only the top bar inside ThemeWrapper(false), so the
        // semantics tree holds just the picker's nodes.
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { ThemeWrapper(false) { CityPickerTopBar(picker) } }

        picker.scope.onTextChanged("каз")
        // With a query the row shows the region after the name.
        env.idleUntil { "Республика Татарстан" in texts(activity.window.decorView) }
        // The name shows as "Казань," with a trailing comma, a text separate from the region, so
        // the exact string is what identifies the row.
        assertTrue("Казань," in texts(activity.window.decorView))

        // The row is the clickable node with a direct child whose text is "Казань,". Its OnClick
        // is invoked directly, so layout and hit testing play no part here.
        val row = nodes(activity.window.decorView).first { SemanticsActions.OnClick in it.config && it.children.any { c -> c.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Казань," } == true } }
        row.config[SemanticsActions.OnClick].action!!.invoke()
        env.idleUntil { outputs.isNotEmpty() }
        assertEquals("Казань", (outputs.single() as CityPickerContract.CityPickerAction.CityChosen).city.name)
    }

    /**
     * Every text of every semantics node under the view, one string per AnnotatedString, in tree
     * order.
     */
    private fun texts(view: View): List<String> =
        nodes(view).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }

    /**
     * A Compose root gives its whole unmerged semantics tree, a ViewGroup gives its children's
     * results in child order, and any other view gives nothing.
     */
    private fun nodes(view: View): List<SemanticsNode> = when (view) {
        is RootForTest -> all(view.semanticsOwner.unmergedRootSemanticsNode)
        is ViewGroup -> (0 until view.childCount).flatMap { nodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order flattening: the node first, then each child's subtree in turn.
     */
    private fun all(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { all(it) }

    @Test
    fun aCityTheServerDoesNotKnowIsRefusedWithItsMessageAndNothingIsChosen() {
        val koin = env.start()
        val outputs = mutableListOf<CityPickerContract.CityPickerAction>()
        val picker = koin.get<ComponentFactory>().createCityChoosingComponent(
            DefaultComponentContext(LifecycleRegistry().apply { resume() }), saveCity = true,
        ) { outputs += it }

        // The stub server has no city with this code, so the save is refused.
        picker.selectCity(City(name = "Атлантида", region = null, cityFias = "no-such-city", regionFias = null))
        var message: SnackbarMessage? = null
        MainScope().launch { message = koin.get<MessageService>().observe().first() }
        env.idleUntil { message != null }

        // The cast fails if any other kind of SnackbarMessage is the first one observed.
        assertEquals("Город не найден".toErrorText(), (message as SnackbarMessage.ShowMessage).text)
        // Nothing is chosen or saved: there is no output and no city on the server.
        assertTrue(outputs.isEmpty())
        assertTrue(env.server.state.cities.isEmpty())
    }
}
