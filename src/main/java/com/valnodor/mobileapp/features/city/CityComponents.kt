package com.valnodor.mobileapp.features.city

import app.address.citychoosing.CityPickerContract
import app.address.citychoosing.RealCityChoosingComponent
import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import org.koin.core.component.get

/**
 * The city picker; with saveCity the chosen city is saved as the customer's city before the
 * parent hears of it.
 */
fun ComponentFactory.createCityChoosingComponent(
    componentContext: ComponentContext,
    saveCity: Boolean,
    onOutput: (CityPickerContract.CityPickerAction) -> Unit,
): CityPickerContract = RealCityChoosingComponent(componentContext, onOutput, saveCity, get(), get(), get(), get(), get())
