package com.valnodor.mobileapp.features.root.presentation

import app.navigation.pop
import com.arkivanov.decompose.router.stack.push
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent.ChildConfig
import com.valnodor.mobileapp.features.update.presentation.main.UpdateMainComponent

internal class UpdateOutputHandler (private val receiver: RealRootComponent) : Function1<UpdateMainComponent.Output, Unit> {
    override fun invoke(output: UpdateMainComponent.Output) {
        // Only these two outputs change the stack; any other output leaves it as it is.
        if (output == UpdateMainComponent.Output.UpdateNotRequired || output == UpdateMainComponent.Output.UpdateSkippedByUser) {
            // With a pending deep link, Onboarding is pushed on top of Update instead of Update
            // being popped.
            if (receiver.hasPendingDeepLink) {
                receiver.stack.push(ChildConfig.Onboarding)
            } else {
                receiver.stack.pop()
            }
        }
    }
}
