package com.valnodor.mobileapp.features.city

import android.os.Looper
import app.address.city.CityRepository
import app.address.city.CityStorage
import app.address.citychoosing.CityPickerContract
import app.di8.ComponentFactory
import app.events2.DefaultEventHandler
import app.events2.EventHandler
import app.network.ApiServiceFactory
import app.search.di.searchModule
import app.ui.utils.LoadableState
import authtest.AuthTestKoin
import catalog2.City
import catalog2.DebugModeStatusProvider
import catalog2.FlowHolder
import com.arkivanov.decompose.DefaultComponentContext
import com.arkivanov.essenty.lifecycle.LifecycleRegistry
import com.arkivanov.essenty.lifecycle.resume
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.dsl.binds
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import profile.ProfileApi
import profile.ProfileRepository
import profile.ProfileRepositoryImpl
import profile.ProfileStorage

/**
 * The customer's city: detected from the server for this device, then searched for and chosen in
 * the picker, which saves it on the server and on the device.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CityChoosingTest {

    private val env = AuthTestKoin()

    // The profile and CRM definitions of appmodule.AppModule and core.CoreModule (still left out).
    private val profile = module {
        single<EventHandler> { DefaultEventHandler(get()) }
        single { DebugModeStatusProvider(get(), get(), get()) }
        single { get<ApiServiceFactory>().createService(ProfileApi::class.java) }
        single { ProfileStorage(get()) }
        single { ProfileRepositoryImpl(get(), get(), get(), get(), get(), get(), get(), get()) } binds
            arrayOf(ProfileRepository::class, FlowHolder::class)
    }

    @After
    fun stop() = env.stop()

    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun theServersCityIsDetectedAndTheChosenOneIsSaved() {
        val koin = env.start(searchModule, profile)
        val repository = koin.get<CityRepository>()
        var detected: City? = null
        MainScope().launch { detected = repository.cityStateFlow.getData(false) }
        idleUntil { detected != null }
        assertEquals("Москва", detected?.name)
        assertEquals(detected, repository.currentCityFlow.value)

        val outputs = mutableListOf<CityPickerContract.CityPickerAction>()
        val lifecycle = LifecycleRegistry().apply { resume() }
        val picker = koin.get<ComponentFactory>()
            .createCityChoosingComponent(DefaultComponentContext(lifecycle), saveCity = true) { outputs += it }

        picker.scope.onTextChanged("каз")
        @Suppress("UNCHECKED_CAST")
        val list = picker.cityListFlow as kotlinx.coroutines.flow.StateFlow<LoadableState<List<City>>>
        idleUntil { list.value.data?.isNotEmpty() == true }
        val kazan = list.value.data!!.single()
        assertEquals("Казань", kazan.name)

        picker.selectCity(kazan)
        idleUntil { outputs.isNotEmpty() }
        assertEquals(listOf(CityPickerContract.CityPickerAction.CityChosen(kazan)), outputs.toList())
        assertEquals(kazan.cityFias, env.server.state.cities["device-1"])
        assertEquals(kazan, repository.currentCityFlow.value)
        assertEquals(kazan.cityFias, runBlocking { koin.get<CityStorage>().getCity() }?.cityFias)
    }
}
