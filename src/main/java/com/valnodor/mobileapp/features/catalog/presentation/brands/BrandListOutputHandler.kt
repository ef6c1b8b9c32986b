/*
 * Handles brand list outputs. Choosing a brand replaces the entire navigation stack with a
 * BrandDetails entry for that brand code. NorneZaDiorRequested is forwarded upward through
 * onOutput with no data.
 */
package com.valnodor.mobileapp.features.catalog.presentation.brands

import com.arkivanov.decompose.router.stack.StackNavigation
import app.brands.ui.BrandListComponent
import app.ui.utils.replaceAllConfiguration

internal class BrandListOutputHandler(
    private val onOutput: (BrandsComponent.Output) -> Unit,
    private val stack: StackNavigation<RealBrandsComponent.ChildConfig>,
) : (BrandListComponent.Output) -> Unit {
    override fun invoke(output: BrandListComponent.Output) {
        when (output) {
            is BrandListComponent.Output.BrandDetailsRequested -> {
                // Only brandCode is given, so every other BrandDetails field falls back to its
                // default value.
                stack.replaceAllConfiguration(
                    RealBrandsComponent.ChildConfig.BrandDetails(
                        brandCode = output.brandCode
                    )
                )
            }

            is BrandListComponent.Output.NorneZaDiorRequested -> {
                onOutput(BrandsComponent.Output.NorneZaDiorRequested)
            }
        }
    }
}
