/*
 * Closes the bar code screen when the card component reports CloseBarCode, by popping the top
 * entry off the profile stack.
 */
package com.valnodor.mobileapp.features.profile.presentation

import norvitec.NorviTecComponent
import com.arkivanov.decompose.router.stack.pop

internal class CardOutputHandler(
    private val receiver: RealProfileComponent,
) : (NorviTecComponent.Output) -> Unit {

    override fun invoke(event: NorviTecComponent.Output) {
        when (event) {
            NorviTecComponent.Output.CloseBarCode -> receiver.stack.pop()
        }
    }
}
