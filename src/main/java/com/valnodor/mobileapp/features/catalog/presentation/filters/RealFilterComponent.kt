/*
 * Runs a filter flow as a navigation stack of three screens: the main filter screen, a brands list
 * and a stores list. The stack always starts with the main screen. The main screen's events either
 * push the brands or stores screen, or end the flow by reporting a result through the output
 * callback. Confirming on the brands or stores screen pops back to the main screen. Every child
 * receives the same two state flows for filters and categories, so the main screen sees the brands
 * or stores selection once it is back on top.
 */
package com.valnodor.mobileapp.features.catalog.presentation.filters

import app.catalog.FilterPresenter
import app.catalog.RealFilterMainComponent
import app.di8.ComponentFactory
import app.errors.ErrorHandler
import messages.MessageService
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import app.ui.utils.pushConfiguration
import catalog2.CategoryCode
import catalog.filters.FiltersRepository
import catalog.filters.brands.FilterActions
import catalog.filters.brands.RealBrandsFilterComponent
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.pop
import filter.FilterParams
import filter.FilterTarget
import filter.FilterValues
import help.content.RealStoresFilterComponent
import help.content.StoresFilterComponent
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.Serializable
import org.koin.core.component.get

class RealFilterComponent(
    sourceKey: String?,
    initialSelection: Set<CategoryCode>?,
    private val filterTarget: FilterTarget,
    initialFilters: FilterValues,
    filterParams: FilterParams?,
    private val output: (FilterComponent.FilterState) -> Unit,
    componentContext: ComponentContext,
    componentFactory: ComponentFactory,
    isEnabled: Boolean = true,
) : FilterComponent, ComponentContext by componentContext {

    /**
     * Each configuration holds no data, so a restored stack rebuilds its children from the shared
     * flows and constructor values rather than from saved per-screen arguments.
     */
    @Serializable
    private sealed interface ChildConfig {
        @Serializable
        data object Main : ChildConfig

        @Serializable
        data object Brands : ChildConfig

        @Serializable
        data object Stores : ChildConfig
    }

    private val sourceKey = sourceKey
    private val initialSelection = initialSelection
    private val componentFactory = componentFactory
    private val filterParams = filterParams
    private val isEnabled = isEnabled
    /**
     * The value held here when the main screen confirms is what the output callback receives as
     * the chosen filters.
     */
    private val currentFilters = MutableStateFlow(initialFilters)
    /**
     * Falls back to an empty set when the target has no categories. The separate initialSelection
     * goes only to the main screen, as its initial category ids.
     */
    private val selectedCategories = MutableStateFlow(
        filterTarget.categories ?: emptySet(),
    )

    private val navigation = StackNavigation<ChildConfig>()

    /**
     * Property initializers run in declaration order. The stack is therefore built only after the
     * fields that createChild reads have been assigned, and after navigation exists.
     */
    override val childStack: StateFlow<ChildStack<*, FilterComponent.Child>> = getStack()

    private fun getStack(): StateFlow<ChildStack<*, FilterComponent.Child>> {
        // With back handling on, a system back press pops the brands or stores screen to return to
        // the main screen, without confirming.
        val stack = childStack(
            source = navigation,
            serializer = ChildConfig.serializer(),
            initialConfiguration = ChildConfig.Main,
            handleBackButton = true,
            childFactory = ::createChild,
        )
        stack.registerStackTag("Filter")
        return stack.observeWithLifecycle(lifecycle)
    }

    /**
     * Builds a new child component each time a configuration enters the stack. The error handler
     * and repository are fetched from the factory for each child instead of being kept on this
     * class.
     */
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): FilterComponent.Child {
        return when (config) {
            is ChildConfig.Main -> {
                val errorHandler = componentFactory.get<ErrorHandler>()
                val repository = componentFactory.get<FiltersRepository>()
                val messageService = componentFactory.get<MessageService>()
                // The main screen alone gets the message service, the initial category ids and the
                // preset parameters. Its advanced section is shown according to isEnabled.
                FilterComponent.Child.Main(
                    RealFilterMainComponent(
                        componentContext = componentContext,
                        onOutput = ::onFilterMainOutput,
                        filterTarget = filterTarget,
                        sourceKey = sourceKey,
                        initialSelectedCategoryIds = initialSelection,
                        currentFilters = currentFilters,
                        selectedCategories = selectedCategories,
                        filterPreset = filterParams,
                        advancedVisible = isEnabled,
                        errorHandler = errorHandler,
                        filtersRepository = repository,
                        messageService = messageService,
                    ),
                )
            }

            is ChildConfig.Brands -> {
                val errorHandler = componentFactory.get<ErrorHandler>()
                val repository = componentFactory.get<FiltersRepository>()
                FilterComponent.Child.Brands(
                    RealBrandsFilterComponent(
                        componentContext = componentContext,
                        onOutput = ::onBrandsFilterOutput,
                        filterTarget = filterTarget,
                        parentFilters = currentFilters,
                        categories = selectedCategories,
                        errorHandler = errorHandler,
                        filtersRepository = repository,
                    ),
                )
            }

            is ChildConfig.Stores -> {
                val errorHandler = componentFactory.get<ErrorHandler>()
                val repository = componentFactory.get<FiltersRepository>()
                FilterComponent.Child.Stores(
                    RealStoresFilterComponent(
                        componentContext = componentContext,
                        onOutput = ::onStoresFilterOutput,
                        filterTarget = filterTarget,
                        parentFilters = currentFilters,
                        categories = selectedCategories,
                        errorHandler = errorHandler,
                        filtersRepository = repository,
                    ),
                )
            }
        }
    }

    /**
     * Brand and store requests only change navigation. Only confirmation and the initial-catalog
     * request produce output to the parent.
     */
    private fun onFilterMainOutput(event: FilterPresenter.FilterEvent) {
        when (event) {
            is FilterPresenter.FilterEvent.AllBrandsRequested -> {
                // Pushed over the main screen, which the brands screen pops back to on confirm.
                navigation.pushConfiguration(ChildConfig.Brands)
            }

            is FilterPresenter.FilterEvent.AllStoresRequested -> {
                navigation.pushConfiguration(ChildConfig.Stores)
            }

            is FilterPresenter.FilterEvent.FilterSelectionConfirmed -> {
                // Reads the shared flows at the moment of confirmation, so the result includes any
                // brand or store changes made before returning to the main screen.
                output(
                    FilterComponent.FilterState.FiltersSelected(
                        filters = currentFilters.value,
                        categories = selectedCategories.value,
                    ),
                )
            }

            is FilterPresenter.FilterEvent.InitialCatalogScreenRequested -> {
                // Reports an empty state carrying no filters or categories, so the parent can go
                // back to the initial catalog screen.
                output(FilterComponent.FilterState.Empty())
            }
        }
    }

    private fun onBrandsFilterOutput(event: FilterActions.FilterEvent) {
        when (event) {
            is FilterActions.FilterEvent.SelectionConfirmed -> {
                // Confirming only pops back to the main screen, which reads the same shared flows.
                // No output reaches the parent until the main screen confirms.
                navigation.pop()
            }
        }
    }

    private fun onStoresFilterOutput(event: StoresFilterComponent.Output) {
        when (event) {
            is StoresFilterComponent.Output.SelectionConfirmed -> {
                // Handled the same way as the brands screen: the stores screen pops itself back to
                // the main screen, and the choice stays in the shared flows.
                navigation.pop()
            }
        }
    }
}
