package app.selections

import me.brabebex.replica.single.ReplicaSettings
import me.brabebex.replica.single.Fetcher
import app.device.getDeviceIdIfUnauthorized
import logging.LogTags
import logging.SELECTIONS
import me.brabebex.replica.paged.PagedFetcher
import Wf.ProductsSelectionsCardsRequest
import Wf.ProductsSelectionsRequest
import app.selections.RecommendationApi
import app.ui.utils.logError
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.ShortProduct
import catalog2.shiftIds
import app.catalog.brands.ErrorReporter
import app.device.DeviceIdSource
import catalog2.DebugModeStatusProvider
import catalog2.FavoriteRepository
import catalog2.SessionFlowSource
import catalog2.toFavoriteProduct
import catalog2.markFavorites
import me.brabebex.replica.single.currentState
import me.brabebex.replica.paged.currentState
import Wf.CartProductSelectionsProductIdRequest
import Wf.CartProductsSelectionsRequest
import unnamed.ProductAlternativesRequest
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.common.OptimisticUpdate
import me.brabebex.replica.paged.PagedData
import me.brabebex.replica.paged.PagedReplicaSettings
import me.brabebex.replica.keyed.KeyedPhysicalReplica
import me.brabebex.replica.single.PhysicalReplica
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.delay
import network.dto.PaginationRequest
import network.dto.mapProductPage
import network.dto.mapProduct
import kotlin.time.Duration.Companion.minutes

/**
 * Репозиторий подборок товаров
 *
 * Получает списки товаров из API; в режиме тестовых данных возвращает
 * их из каталога после задержки
 *
 * @property api Сетевой клиент для запросов данных
 * @property errorReporter Обработчик диагностических сообщений
 * @property appConfig Глобальная конфигурация приложения
 * @property deviceIdSource Провайдер идентификатора устройства
 * @property sessionFlowSource Источник данных о состоянии сессии
 */
class SelectionsRepositoryImpl(
    private val api: RecommendationApi,
    private val errorReporter: ErrorReporter,
    private val appConfig: DebugModeStatusProvider,
    private val deviceIdSource: DeviceIdSource,
    private val sessionFlowSource: SessionFlowSource,
    replicaClient: ReplicaClient,
    private val favoriteRepository: FavoriteRepository,
) : BasketStore {

    override val stateFlow: PhysicalReplica<List<Product>> = replicaClient.createReplica(
        name = "viewedProducts",
        settings = TenMinuteCacheConfig(emptyList()),
        fetcher = ViewedProductsReplica(),
    )

    override val updatesFlow: PhysicalReplica<List<Product>> = replicaClient.createReplica(
        name = "basketsPopularProducts",
        settings = TenMinuteCacheConfig(emptyList()),
        fetcher = PopularProductsReplica(),
    )

    /** The products bought with the cart's products, keyed by them. */
    override val basketsWithProducts: KeyedPhysicalReplica<List<ShortProduct>, List<Product>> =
        replicaClient.createKeyedReplica(
            name = "basketsPopularProductsByCart",
            childName = ProductQueryFormatter,
            childSettings = { TenMinuteCacheConfig(emptyList()) },
        ) { products ->
            val request = CartProductsSelectionsRequest(
                products.map { CartProductSelectionsProductIdRequest(it.productId.value.toString(), it.brandId.value.toString(), it.price.amount.integer.toLong()) },
                PaginationRequest(offset = 0, limit = 20),
            )
            api.fetchBasketsPopularProducts(request).products.map { dto -> mapProduct(dto, defaultIsFavorite = false) }
        }

    /** The alternatives to a product, keyed by its id. */
    override val combinedData: KeyedPhysicalReplica<ProductId, List<Product>> =
        replicaClient.createKeyedReplica(
            name = "productAlternatives",
            childName = ProductIdLogFormatter,
            childSettings = FiveMinuteCacheConfig,
        ) { productId ->
            api.fetchAlternatives(ProductAlternativesRequest(productId.value, PaginationRequest(offset = 0, limit = 20)))
                .products.map { dto -> mapProduct(dto, defaultIsFavorite = false) }
        }

    override val pagingData = replicaClient.createPagedReplica(
        name = "viewedProductCards",
        settings = PagedReplicaSettings(staleTime = 10.minutes),
        idExtractor = ProductIdMapper,
        fetcher = ViewedCardsReplica(),
    )

    /** Marks a product bought with the [alternativesMapper] products, or an alternative to the first of them, as a favourite or not. */
    override suspend fun saveBaskets(alternativesMapper: List<*>, viewedProductsMapper: Long, basketPopularMapper: Boolean) {
        @Suppress("UNCHECKED_CAST")
        val key = alternativesMapper as List<ShortProduct>
        val productId = ProductId(viewedProductsMapper)
        if (!updateKeyedFavorite(basketsWithProducts, key, productId, basketPopularMapper)) {
            key.firstOrNull()?.let { updateKeyedFavorite(combinedData, it.productId, productId, basketPopularMapper) }
        }
    }

    private suspend fun <K : Any> updateKeyedFavorite(replica: KeyedPhysicalReplica<K, List<Product>>, key: K, productId: ProductId, isFavorite: Boolean): Boolean {
        val product = replica.getCurrentState(key)?.data?.value?.firstOrNull { it.productId == productId } ?: return false
        val update = OptimisticUpdate<List<Product>> { markFavorites(productId, it, isFavorite) }
        withOptimistic(
            begin = { replica.beginOptimisticUpdate(key, update) },
            commit = { replica.commitOptimisticUpdate(key, update) },
            rollback = { replica.rollbackOptimisticUpdate(key, update) },
        ) { favoriteRepository.updateFavorite(toFavoriteProduct(product, null), isFavorite) }
        return true
    }

    /** Marks a product of the viewed product cards as a favourite or not. */
    override suspend fun refreshBasket(background: Long, baskets: Boolean) {
        val productId = ProductId(background)
        val product = pagingData.currentState.data?.value?.items?.firstOrNull { it.productId == productId } ?: return
        val update = OptimisticUpdate<PagedData<Product, PageWithTotalAmount<Product>>> { data ->
            data.withPages(data.pages.map { page -> page.copy(items = markFavorites(productId, page.items, baskets)) })
        }
        withOptimistic(
            begin = { pagingData.beginOptimisticUpdate(update) },
            commit = { pagingData.commitOptimisticUpdate(update) },
            rollback = { pagingData.rollbackOptimisticUpdate(update) },
        ) { favoriteRepository.updateFavorite(toFavoriteProduct(product, null), baskets) }
    }

    /** Marks a popular product as a favourite or not. */
    override suspend fun syncBasket(background: Long, baskets: Boolean) =
        updateListFavorite(updatesFlow, ProductId(background), baskets)

    /** Marks a viewed product as a favourite or not. */
    override suspend fun removeBasket(background: Long, baskets: Boolean) =
        updateListFavorite(stateFlow, ProductId(background), baskets)

    private suspend fun updateListFavorite(replica: PhysicalReplica<List<Product>>, productId: ProductId, isFavorite: Boolean) {
        val product = replica.currentState.data?.value?.firstOrNull { it.productId == productId } ?: return
        val update = OptimisticUpdate<List<Product>> { markFavorites(productId, it, isFavorite) }
        withOptimistic(
            begin = { replica.beginOptimisticUpdate(update) },
            commit = { replica.commitOptimisticUpdate(update) },
            rollback = { replica.rollbackOptimisticUpdate(update) },
        ) { favoriteRepository.updateFavorite(toFavoriteProduct(product, null), isFavorite) }
    }

    /** The optimistic change shows at once, stays when the request succeeds and is undone when it fails. */
    private suspend fun withOptimistic(
        begin: suspend () -> Unit,
        commit: suspend () -> Unit,
        rollback: suspend () -> Unit,
        request: suspend () -> Unit,
    ) {
        try {
            begin()
            request()
            commit()
        } catch (e: CancellationException) {
            withContext(NonCancellable) { rollback() }
            throw e
        } catch (e: Exception) {
            rollback()
            throw e
        }
    }

    /**
     * Загрузчик списка просмотренных товаров
     *
     * Выполняет запрос к API и преобразует DTO в доменную модель
     */
    private inner class ViewedProductsReplica : Fetcher<List<Product>> {
        override suspend fun fetch(): List<Product> {
            // The mock branch returns before the device id lookup and the network call.
            if (appConfig.debugModeEnabled) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                // Запрашиваем продукты по идентификаторам из каталога
                return Product.getProductsByIds(listOf(1, 2, 4, 5, 6))
            }

            // Only ServerException is caught; any other exception from these steps propagates to
            // the caller.
            try {
                // Идентификатор устройства может отсутствовать, тогда запрос уходит без него
                val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value

                // Генерируем пейджинг ноль и лимит 20 для запрашиваемой страницы
                val pagination = PaginationRequest(offset = 0, limit = 20)

                val request = ProductsSelectionsRequest(
                    deviceId = deviceId,
                    pagination = pagination
                )
                val response = api.fetchViewedProducts(request)

                // Создаем доменную модель
                return response.products.map { dto -> mapProduct(dto, defaultIsFavorite = false) }

            } catch (e: ServerException) {
                // В случае ошибки сервера логируем и передаем в мониторинг
                logError(LogTags.SELECTIONS, e)
                errorReporter.report(e)
                // A server error reads as an empty selection, so callers cannot tell it from a
                // genuinely empty list.
                return emptyList()
            }
        }
    }

    /**
     * Загрузчик списка популярных товаров
     *
     * Выполняет запрос к API и преобразует DTO в доменную модель
     */
    private inner class PopularProductsReplica : Fetcher<List<Product>> {
        override suspend fun fetch(): List<Product> {
            if (appConfig.debugModeEnabled) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                // Запрашиваем продукты по идентификаторам из каталога
                return Product.getProductsByIds(listOf(1, 2, 4, 5, 6))
            }

            try {
                // Идентификатор устройства может отсутствовать, тогда запрос уходит без него
                val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value

                // Генерируем пейджинг ноль и лимит 20 для запрашиваемой страницы
                val pagination = PaginationRequest(offset = 0, limit = 20)

                val request = ProductsSelectionsRequest(
                    deviceId = deviceId,
                    pagination = pagination
                )

                // Same request shape as the viewed list; only the endpoint differs.
                val response = api.fetchBasketsPopularProducts(request)

                // Создаем доменную модель
                return response.products.map { dto -> mapProduct(dto, defaultIsFavorite = false) }

            } catch (e: ServerException) {
                // В случае ошибки сервера логируем и передаем в мониторинг
                logError(LogTags.SELECTIONS, e)
                errorReporter.report(e)
                return emptyList()
            }
        }
    }

    private inner class ViewedCardsReplica : PagedFetcher<Product, PageWithTotalAmount<Product>> {
        /**
         * No try/catch here, so a ServerException reaches the caller instead of becoming an empty
         * page.
         */
        override suspend fun fetchFirstPage(): PageWithTotalAmount<Product> {
            if (appConfig.debugModeEnabled) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                return PageWithTotalAmount(
                    totalAmount = 600,
                    items = Product.products,
                    hasNextPage = true
                )
            }

            // Получаем идентификатор устройства
            val userHash = deviceIdSource.getDeviceId().value

            // Генерируем пейджинг ноль и лимит 20 для запрашиваемой страницы
            val pagination = PaginationRequest(offset = 0, limit = 20)

            // Unlike the two list fetchers, this request always carries the device id, even when a
            // session is authorized.
            val request = ProductsSelectionsCardsRequest(
                deviceId = userHash,
                pagination = pagination
            )

            val response = api.fetchViewedProductCards(source = "mp", request = request)

            return mapProductPage(response)
        }

        override suspend fun fetchNextPage(page: PagedData<Product, PageWithTotalAmount<Product>>): PageWithTotalAmount<Product> {
            if (appConfig.debugModeEnabled) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                // totalAmount stays 600 on every mock page, whatever has been loaded so far.
                return PageWithTotalAmount(
                    totalAmount = 600,
                    // Объем массива всегда одинаковый, поэтому сдвигаем идентификаторы товаров
                    items = Product.products.shiftIds(page.items.size),
                    // Пока загружено меньше 594 товаров, страница не последняя
                    hasNextPage = page.items.size < 594
                )
            }

            // Получаем идентификатор устройства
            val userHash = deviceIdSource.getDeviceId().value

            // Смещение по числу уже загруженных товаров и лимит 20
            val pagination = PaginationRequest(offset = page.items.size, limit = 20)

            // Page holds an offset, not a page index: with 40 items loaded, this asks for page=40,
            // limit=20.
            val request = ProductsSelectionsCardsRequest(
                deviceId = userHash,
                pagination = pagination
            )

            // Both page requests pass the same company value, so change them together.
            val response = api.fetchViewedProductCards(source = "mp", request = request)

            return mapProductPage(response)
        }
    }

    /**
     * Формирователь строкового описания запроса
     */
    private object ProductQueryFormatter : (List<ShortProduct>) -> String {
        /**
         * Each ShortProduct id is wrapped in ProductId, and the list's own string form is used.
         */
        override fun invoke(products: List<ShortProduct>): String =
            "query = ${products.map { product -> product.productId }}"
    }

    /**
     * Настройки кэша со сроком 10 минут
     */
    private object TenMinuteCacheConfig : (List<Product>) -> ReplicaSettings {
        /**
         * The product list is ignored, so every result gets the same 10-minute policy.
         */
        override fun invoke(products: List<Product>): ReplicaSettings =
            ReplicaSettings(null, 10.minutes)
    }

    /**
     * Формирователь подписи товара
     */
    private object ProductIdLogFormatter : (ProductId) -> String {
        /**
         * For a value of 42 this gives "productId = 42".
         */
        override fun invoke(productId: ProductId): String =
            "productId = ${productId.value}"
    }

    /**
     * Адаптер извлечения идентификатора из модели
     */
    private object ProductIdMapper : (Product) -> ProductId {
        override fun invoke(product: Product): ProductId =
            product.productId
    }

    /**
     * Настройки кэша со сроком 5 минут
     */
    private object FiveMinuteCacheConfig : (ProductId) -> ReplicaSettings {
        /**
         * The id is ignored, so every product gets the same 5-minute policy.
         */
        override fun invoke(productId: ProductId): ReplicaSettings =
            ReplicaSettings(5.minutes)
    }
}
