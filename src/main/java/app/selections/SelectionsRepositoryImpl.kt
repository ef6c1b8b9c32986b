package app.selections

import app.cache.CachePolicy
import app.cache.Fetcher
import app.device.getDeviceIdIfUnauthorized
import logging.LogTags
import logging.SELECTIONS
import app.pagination.PagedFetcher
import app.products.ProductsPage
import Wf.ProductsSelectionsCardsRequest
import Wf.ProductsSelectionsRequest
import app.selections.RecommendationApi
import app.ui.utils.logError
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.ShortProduct
import catalog2.shiftIds
import com.valnodor.mobileapp.core.error_handling.ServerException
import kotlinx.coroutines.delay
import network.dto.PaginationRequest
import network.dto.createPaginationResponse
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
    private val errorReporter: ApiErrorReporter,
    private val appConfig: AppConfig,
    private val deviceIdSource: DeviceIdSource,
    private val sessionFlowSource: SessionFlowSource
) {

    /**
     * Загрузчик списка просмотренных товаров
     *
     * Выполняет запрос к API и преобразует DTO в доменную модель
     */
    private inner class ViewedProductsReplica : Fetcher<List<Product>> {
        override suspend fun fetch(): List<Product> {
            // The mock branch returns before the device id lookup and the network call.
            if (appConfig.useMockData) {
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
                val pagination = PaginationRequest(page = 0, limit = 20)

                val request = ProductsSelectionsRequest(
                    deviceId = deviceId,
                    pagination = pagination
                )
                val response = api.fetchViewedProducts(request)

                // Создаем доменную модель
                return response.products.map { dto -> mapProduct(dto, markFavorite = false) }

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
            if (appConfig.useMockData) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                // Запрашиваем продукты по идентификаторам из каталога
                return Product.getProductsByIds(listOf(1, 2, 4, 5, 6))
            }

            try {
                // Идентификатор устройства может отсутствовать, тогда запрос уходит без него
                val deviceId = getDeviceIdIfUnauthorized(deviceIdSource, sessionFlowSource)?.value

                // Генерируем пейджинг ноль и лимит 20 для запрашиваемой страницы
                val pagination = PaginationRequest(page = 0, limit = 20)

                val request = ProductsSelectionsRequest(
                    deviceId = deviceId,
                    pagination = pagination
                )

                // Same request shape as the viewed list; only the endpoint differs.
                val response = api.fetchBasketsPopularProducts(request)

                // Создаем доменную модель
                return response.products.map { dto -> mapProduct(dto, markFavorite = false) }

            } catch (e: ServerException) {
                // В случае ошибки сервера логируем и передаем в мониторинг
                logError(LogTags.SELECTIONS, e)
                errorReporter.report(e)
                return emptyList()
            }
        }
    }

    private inner class ViewedCardsReplica : PagedFetcher {
        /**
         * No try/catch here, so a ServerException reaches the caller instead of becoming an empty
         * page.
         */
        override suspend fun fetchFirstPage(): PageWithTotalAmount<Product> {
            if (appConfig.useMockData) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                return PageWithTotalAmount(
                    totalAmount = 600,
                    content = Product.products,
                    hasNextPage = true
                )
            }

            // Получаем идентификатор устройства
            val userHash = deviceIdSource.getDeviceId().value

            // Генерируем пейджинг ноль и лимит 20 для запрашиваемой страницы
            val pagination = PaginationRequest(page = 0, limit = 20)

            // Unlike the two list fetchers, this request always carries the device id, even when a
            // session is authorized.
            val request = ProductsSelectionsCardsRequest(
                userHash = userHash,
                pagination = pagination
            )

            val response = api.fetchViewedProductCards(company = "mp", body = request)

            return createPaginationResponse(response)
        }

        override suspend fun fetchNextPage(page: ProductsPage): PageWithTotalAmount<Product> {
            if (appConfig.useMockData) {
                // Имитируем задержку выполнения запроса
                delay(1000L)

                // totalAmount stays 600 on every mock page, whatever has been loaded so far.
                return PageWithTotalAmount(
                    totalAmount = 600,
                    // Объем массива всегда одинаковый, поэтому сдвигаем идентификаторы товаров
                    content = shiftIds(page.items.size, Product.products),
                    // Пока загружено меньше 594 товаров, страница не последняя
                    hasNextPage = page.items.size < 594
                )
            }

            // Получаем идентификатор устройства
            val userHash = deviceIdSource.getDeviceId().value

            // Смещение по числу уже загруженных товаров и лимит 20
            val pagination = PaginationRequest(page = page.items.size, limit = 20)

            // Page holds an offset, not a page index: with 40 items loaded, this asks for page=40,
            // limit=20.
            val request = ProductsSelectionsCardsRequest(
                userHash = userHash,
                pagination = pagination
            )

            // Both page requests pass the same company value, so change them together.
            val response = api.fetchViewedProductCards(company = "mp", body = request)

            return createPaginationResponse(response)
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
            "query = ${products.map { product -> ProductId(product.productId) }}"
    }

    /**
     * Настройки кэша со сроком 10 минут
     */
    private object TenMinuteCacheConfig : (List<Product>) -> CachePolicy {
        /**
         * The product list is ignored, so every result gets the same 10-minute policy.
         */
        override fun invoke(products: List<Product>): CachePolicy =
            CachePolicy(null, 10.minutes)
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
            ProductId(product.productId)
    }

    /**
     * Настройки кэша со сроком 5 минут
     */
    private object FiveMinuteCacheConfig : (ProductId) -> CachePolicy {
        /**
         * The id is ignored, so every product gets the same 5-minute policy.
         */
        override fun invoke(productId: ProductId): CachePolicy =
            CachePolicy(5.minutes)
    }
}
