/*
 * Runs a navigation stack of catalog screens and a bottom-sheet dialog control, with a Main screen
 * at the root of the stack. Each category entry point reads categories from the repository's
 * replica in a lifecycle-bound coroutine, with errors routed to the error handler. The result
 * either becomes the bottom-sheet result or a chain of categories. Each screen change rebuilds the
 * whole stack with replaceAll, starting from Main, and most first dismiss the sheet. uiState
 * reports loading only for navigateToCategory.
 */
package com.valnodor.mobileapp.features.catalog.presentation.norneza

import app.external.ExternalAppService
import app.category.ui.NorneZaBottomSheetData
import catalog2.CategoryCode
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import app.di8.ComponentFactory
import app.ui.DialogControl
import app.ui.dialogControl
import norneza.findCategoryByCode
import norneza.findCategoryByLine
import norneza.findCachedLine
import norneza.findCategoryWithChildCode
import norneza.findParentLine
import norneza.findParents
import app.dior.NorneZaRepository
import app.errors.ErrorHandler
import app.errors.safeLaunchWithDefaults
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import com.arkivanov.decompose.router.stack.replaceAll
import com.arkivanov.decompose.router.stack.childStack
import norneza.DiorLine
import norneza.ShortDiorCategory
import app.ui.utils.lifecycleCoroutineScope
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.replaceAllConfiguration

/**
 * The component context is delegated, so lifecycle, state keeping and back handling come from it;
 * onOutput carries product-detail requests outward.
 */
internal class RealNorneZaComponent(
    componentContext: ComponentContext,
    internal val onOutput: (NorneZaComponent.ProductDetailsRequest) -> Unit,
    internal val componentFactory: ComponentFactory,
    internal val errorHandler: ErrorHandler,
    private val externalAppService: ExternalAppService,
    diorRepository: NorneZaRepository,
) : ComponentContext by componentContext, NorneZaComponent {

    internal val navigation = StackNavigation<ChildConfig>()

    /**
     * Starts on Main, lets the stack consume back presses, and builds children through
     * NorneZaChildFactory, which receives this component.
     */
    override val childStack: StateFlow<ChildStack<*, NorneZaComponent.Child>> =
        childStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Main,
            handleBackButton = true,
            childFactory = NorneZaChildFactory(this)::invoke,
        ).also { it.registerStackTag("NorneZa") }
            .observeWithLifecycle(componentContext.lifecycle)

    /**
     * The result mapper passes the supplied data through unchanged, so input and result types are
     * the same.
     */
    private val bottomSheetDialog =
        dialogControl<NorneZaBottomSheetData, NorneZaBottomSheetData>("norneZaBottomSheetDialogControl") { data, _, _ -> data }

    /**
     * True only while navigateToCategory awaits the categories.
     */
    override val uiState: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Read through getData() inside each coroutine rather than cached here.
     */
    private val categoriesReplica = diorRepository.categories

    override val panes: DialogControl<NorneZaBottomSheetData, NorneZaBottomSheetData>
        get() = bottomSheetDialog

    /**
     * Shows the categories sheet over the loaded categories, with the category of [line] (else
     * [categoryCode]) selected; the loader shows while the categories load.
     */
    internal fun navigateToCategory(
        categoryCode: CategoryCode? = null,
        line: DiorLine? = null,
    ) {
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            uiState.value = true
            try {
                val categories = categoriesReplica.getData()
                // A non-null line wins over categoryCode; if neither is given, or no category
                // matches, the selected code in the sheet data is null while the original
                // categoryCode still passes through.
                val selectedCategory = when {
                    line != null -> findCategoryByLine(categories, line)
                    categoryCode != null -> findCategoryByCode(categoryCode, categories)
                    else -> null
                }
                bottomSheetDialog.setResult(
                    NorneZaBottomSheetData(categoryCode, selectedCategory?.categoryCode, line, categories),
                )
            } finally {
                // Reset in finally so a failed load does not leave the loader showing.
                uiState.value = false
            }
        }
    }

    private fun openBottomSheet(
        categoryCode: CategoryCode? = null,
        line: DiorLine? = null,
    ){
        lifecycleCoroutineScope().safeLaunchWithDefaults(errorHandler) {
            val categories = categoriesReplica.getData()

            // With no categories loaded there is nothing to open in this stack (the outer output
            // carries product requests only).
            if (categories.isEmpty()) {
                return@safeLaunchWithDefaults
            }

            if (categoryCode != null || line != null) {
                val selectedCategory = categories.findCategoryWithChildCode(categoryCode, line)
                // The selected category comes first, followed by whatever findParents returns; if
                // no category matches, only the parents remain.
                val breadcrumb = listOfNotNull(selectedCategory) + categories.findParents(selectedCategory)

                // A single entry is treated as the root level: with a line it opens that line's
                // products directly, and without one nothing happens.
                if (breadcrumb.size == 1) {
                    // We are on the root level
                    if (line != null) {
                        onProductClicked(breadcrumb.single().code.value, line)
                    }
                } else {
                    if (line != null) {
                        // Look for the cached line
                        breadcrumb.findCachedLine(line)?.also {
                            updateItems(listOf(it) + breadcrumb)
                            return@safeLaunchWithDefaults
                        }

                        // Plain also, not ?.also, so this branch always runs and returns once no
                        // cached line was found.
                        breadcrumb.findParentLine(line).also {
                            updateItems(listOf(it) + breadcrumb)
                            return@safeLaunchWithDefaults
                        }
                    } else {
                        updateItems(breadcrumb)
                    }
                }
            }
        }
    }

    /**
     * Each category maps to one screen: hasLines takes precedence over hasSubcategory, and a
     * category with neither shows its products. For example, [A(sub), B(lines)] gives Main,
     * CategoryWithSubCategoryInfo(A), CategoryWithLinesInfo(B), in list order.
     */
    override fun updateItems(categoryChain: List<ShortDiorCategory>) {
        bottomSheetDialog.dismiss()

        val externalChildConfig = categoryChain.map { cat ->
            if (cat.hasLines) {
                ChildConfig.CategoryWithLinesInfo(cat.code)
            } else if (cat.hasSubcategory) {
                ChildConfig.CategoryWithSubCategoryInfo(cat.code)
            } else {
                ChildConfig.CategoryProducts(cat.code)
            }
        }

        navigation.replaceAll(ChildConfig.Main, *externalChildConfig.toTypedArray())
    }

    /**
     * Only scrolls the Main screen to the top when Main is the active child; otherwise nothing
     * happens.
     */
    override fun dismiss() {
        (childStack.value.active.instance as? NorneZaComponent.Child.Main)
            ?.component?.scrollToTop()
    }

    /**
     * Builds a fixed three-level stack, Main, then the category's lines info, then the line's
     * products, wrapping the same string code for both entries.
     */
    override fun onProductClicked(
        categoryCode: String,
        line: DiorLine,
    ) {
        bottomSheetDialog.dismiss()

        navigation.replaceAll(
            ChildConfig.Main,
            ChildConfig.CategoryWithLinesInfo(CategoryCode(categoryCode)),
            ChildConfig.LineProducts(CategoryCode(categoryCode), line),
        )
    }

    /**
     * Replaces the stack with the History screen alone, through replaceAllConfiguration rather
     * than replaceAll.
     */
    override fun goBack() {
        bottomSheetDialog.dismiss()

        navigation.replaceAllConfiguration(ChildConfig.History)
    }

    /**
     * The configurations are serializable so the stack can be saved and restored with the
     * component state; each one carries just enough to rebuild its screen.
     */
    @Serializable
    internal sealed interface ChildConfig {
        @Serializable
                data object Main: ChildConfig

        @Serializable
                data object History: ChildConfig

        @Serializable
                data class CategoryWithSubCategoryInfo(
            val categoryCode: CategoryCode,
        ): ChildConfig

        @Serializable
                data class CategoryWithLinesInfo(
            val categoryCode: CategoryCode,
        ): ChildConfig

        @Serializable
                data class CategoryProducts(
            val categoryCode: CategoryCode,
        ): ChildConfig

        /**
         * The only configuration that carries a line as well as a category code.
         */
        @Serializable
                data class LineProducts(
            val categoryCode: CategoryCode,
            val line: DiorLine,
        ): ChildConfig
    }
}
