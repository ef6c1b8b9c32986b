package com.valnodor.mobileapp.features.message

import app.di8.ComponentFactory
import app.message.ui.RealMessageComponent
import com.arkivanov.decompose.ComponentContext
import messages.MessageService
import org.koin.core.component.get

/**
 * The snackbar messages that any part of the app posts through MessageService.
 */
fun ComponentFactory.createMessageComponent(componentContext: ComponentContext): RealMessageComponent {
    val messageService: MessageService = get()
    return RealMessageComponent(componentContext, messageService)
}
