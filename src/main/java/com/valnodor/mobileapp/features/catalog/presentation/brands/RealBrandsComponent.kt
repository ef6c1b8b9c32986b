package com.valnodor.mobileapp.features.catalog.presentation.brands

import app.catalog.brands2.BrandsChildFactory
import app.di8.ComponentFactory
import app.ui.DialogControl
import app.ui.dialogControl
import app.ui.utils.observeWithLifecycle
import app.ui.utils.registerStackTag
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.NameplateCode
import com.arkivanov.decompose.ComponentContext
import com.arkivanov.decompose.router.stack.ChildStack
import com.arkivanov.decompose.router.stack.StackNavigation
import com.arkivanov.decompose.value.Value
import kotlinx.coroutines.flow.StateFlow
import com.arkivanov.decompose.router.stack.childStack
import com.arkivanov.decompose.router.stack.replaceAll
import filter.FilterPromotionName
import filter.FilterTarget
import filter.FilterValues
import filter.PriceFilter
import filter.SortingOption
import filter.StandardBooleanFilterProperty
import sorting.SortingComponent
import kotlinx.serialization.Serializable

/**
 * В текущей иерархии параметры, которыми параметризован родительский экран(то есть параметры фильтров),
 * хранятся здесь.
 */
class RealBrandsComponent(
    private val componentContext: ComponentContext,
    private val onOutput: (BrandsComponent.Output) -> Unit,
    internal val componentFactory: ComponentFactory,
) : ComponentContext by componentContext, BrandsComponent {

    private val navigation = StackNavigation<ChildConfig>()

    /**
     * The slot is keyed "sorting", so it must not share that key with another slot in this
     * component.
     */
    override val bottomSheetSlot: DialogControl<SortingComponent.SortingConfig, SortingComponent> =
        dialogControl("sorting", BrandsChildFactory(this))

    private val stack: Value<ChildStack<ChildConfig, BrandsComponent.Child>> = childStack(
        source = navigation,
        serializer = ChildConfig.serializer(),
        initialConfiguration = ChildConfig.BrandList,
        handleBackButton = true,
        childFactory = ::createChild,
    )

    // Стек регистрируется под тегом и отдаётся наружу с привязкой к жизненному циклу
    override val childStack: StateFlow<ChildStack<ChildConfig, BrandsComponent.Child>> = stack.also { it.registerStackTag("Brands") }
        .observeWithLifecycle(componentContext.lifecycle)

    // The filter handler reads the stack when a result comes, so it is built at that time.
    private fun createChild(config: ChildConfig, componentContext: ComponentContext): BrandsComponent.Child = ChildFactory(
        componentFactory = componentFactory,
        onOutput = onOutput,
        stack = navigation,
        sortingState = bottomSheetSlot,
        onFilterStateChanged = { FilterStateHandler(navigation, stack)(it) },
    )(config, componentContext)

    override fun updateState(
        brandCode: BrandCode,
        sorting: SortingOption,
        categories: Set<CategoryCode>?,
        filters: List<StandardBooleanFilterProperty>?,
        customFilters: List<String>?,
        nameplateCodes: List<NameplateCode>?,
        promotionCodes: List<FilterPromotionName>?,
        priceFilter: PriceFilter?,
        isBrandListInStack: Boolean,
        isBrandDetailsInStack: Boolean,
    ) {
        // Если нужен экран бренда и заданы категории, они передаются в текущий экран бренда
        if (isBrandDetailsInStack && !categories.isNullOrEmpty()) {
            // Categories go to the live brand screen through setCategories, not into its config.
            // If the active child is not the screen of this brand, the stack is first collapsed to a
            // single BrandDetails that holds only brandCode.
            if ((stack.value.active.configuration as? ChildConfig.BrandDetails)?.brandCode != brandCode) {
                navigation.replaceAll(
                    ChildConfig.BrandDetails(
                        brandCode = brandCode,
                    ),
                )
            }
            (stack.value.active.instance as? BrandsComponent.Child.BrandDetails)?.component?.setCategories(categories)
        } else {
            // В противном случае перестраиваем всю навигацию
            val newStack = mutableListOf<ChildConfig>()
            if (isBrandListInStack) {
                newStack.add(ChildConfig.BrandList)
            }
            // This intermediate brand screen keeps only custom filters, promotions and sorting.
            // Going back from the top entry drops categories, boolean filters, nameplates and
            // price.
            if (isBrandDetailsInStack) {
                newStack.add(
                    ChildConfig.BrandDetails(
                        brandCode = brandCode,
                        customFilters = customFilters,
                        promotionCodes = promotionCodes,
                        sorting = sorting,
                    ),
                )
            }
            // This entry is always added, so the stack passed to replaceAll is never empty and
            // always ends on the fully filtered brand screen. With both flags set, it becomes
            // [BrandList, BrandDetails(partial), BrandDetails(full)]; a partial entry equal to the
            // full one (nothing to drop on back) is left out, as the stack takes no duplicates.
            newStack.add(
                ChildConfig.BrandDetails(
                    brandCode = brandCode,
                    categories = categories,
                    filters = filters,
                    customFilters = customFilters,
                    nameplateCodes = nameplateCodes,
                    promotionCodes = promotionCodes,
                    priceFilter = priceFilter,
                    sorting = sorting,
                ),
            )
            navigation.replaceAll(
                *newStack.distinct().toTypedArray(),
            )
        }
    }

    /**
     * Configs are saved and restored through ChildConfig.serializer(), so every field type must
     * stay serializable.
     */
    @Serializable
    sealed interface ChildConfig {
        @Serializable
        data object BrandList : ChildConfig

        @Serializable
        data class BrandDetails(
            val brandCode: BrandCode,
            val categories: Set<CategoryCode>? = null,
            val filters: List<StandardBooleanFilterProperty>? = null,
            val customFilters: List<String>? = null,
            val nameplateCodes: List<NameplateCode>? = null,
            val promotionCodes: List<FilterPromotionName>? = null,
            val priceFilter: PriceFilter? = null,
            val sorting: SortingOption = SortingOption.DEFAULT,
        ) : ChildConfig

        /**
         * updateState never puts this config on the stack.
         */
        @Serializable
        data class Filter(
            val filterTarget: FilterTarget,
            val selectedFilters: FilterValues,
            val preconfiguredCategories: Set<CategoryCode>? = null,
        ) : ChildConfig
    }
}
