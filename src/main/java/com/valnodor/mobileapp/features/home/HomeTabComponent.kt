package com.valnodor.mobileapp.features.home

import app.di8.ComponentFactory
import com.arkivanov.decompose.ComponentContext
import com.valnodor.mobileapp.features.home.presentation.HomeComponent
import com.valnodor.mobileapp.features.home.presentation.RealHomeComponent
import com.valnodor.mobileapp.features.main.presentation.HomeOutputHandler

fun ComponentFactory.createHomeComponent(
    componentContext: ComponentContext,
    onOutput: HomeOutputHandler,
): HomeComponent = RealHomeComponent(componentContext, onOutput, this)
