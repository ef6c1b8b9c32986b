/*
 * Closes the update dialog once no update is needed or the user skipped it. Other dialog outputs
 * leave the stack as it is.
 */
package com.valnodor.mobileapp.features.root.presentation

import com.arkivanov.decompose.router.stack.pop
import com.arkivanov.decompose.router.stack.push
import com.valnodor.mobileapp.features.root.presentation.RealRootComponent.ChildConfig
import appupdate.UpdateComponent

internal class UpdateOutputHandler (private val receiver: RealRootComponent) : Function1<UpdateComponent.UpdateDialogOutput, Unit> {
    override fun invoke(output: UpdateComponent.UpdateDialogOutput) {
        if (output == UpdateComponent.UpdateDialogOutput.UpdateNotRequired || output == UpdateComponent.UpdateDialogOutput.UpdateSkippedByUser) {
            if (receiver.hasPendingDeepLink) {
                // With a deep link pending, Onboarding is pushed on top instead of popping, so the
                // update child stays beneath it.
                receiver.stack.push(ChildConfig.Onboarding)
            } else {
                receiver.stack.pop()
            }
        }
    }
}
