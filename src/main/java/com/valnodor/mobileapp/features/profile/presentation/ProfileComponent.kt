package com.valnodor.mobileapp.features.profile.presentation

import norvitec.NorviTecComponent
import app.beauty2.BeautyServicesComponent
import app.profile.club.LinkActions
import com.arkivanov.decompose.router.stack.ChildStack
import com.valnodor.mobileapp.features.content.presentation.beauty_theater.EventsComponent
import com.valnodor.mobileapp.features.content.presentation.help.HelpComponent
import com.valnodor.mobileapp.features.content.presentation.news.NewsComponent
import com.valnodor.mobileapp.features.content.presentation.shops.ShopsComponent
import com.valnodor.mobileapp.features.orders.presentation.my_orders.MyOrdersComponent
import com.valnodor.mobileapp.features.personal_offers.presentation.SelviVikComponent
import catalog.actions.CatalogActions
import app.debug.DebugModeComponent
import catalog2.BrandCode
import catalog2.CategoryCode
import catalog2.NorviTec
import catalog2.OfferId
import catalog2.PositionData
import catalog2.ProductId
import catalog2.SearchQueryData
import catalog2.SourceData
import catalog2.UserProfile
import ui.component.UrlComponent
import app.giftcards.CatalogNavigator
import app.history.calendar.HistoryListener
import app.orders.OrderId
import order_placement.OrderPaymentLinkDetails
import loyalty.LoyaltyActions
import app.profile.ProfileInteractor
import app.promo.screen.PromoViewModel
import app.dialog2.ProfileComponent2
import kotlinx.coroutines.flow.StateFlow
import app.home.ui.SubscriptionComponent
import app.news2.WebNewsInfo

/**
 * Интерфейс для работы с профилем пользователя.
 */
interface ProfileComponent {

    /**
     * Состояние дочернего компонента
     */
    sealed interface Child {

        /**
         * Общая информация.
         * @param component компонент главной страницы профиля.
         */
        class Main(val component: ProfileInteractor) : Child

        /**
         * Промокоды.
         * @param component компонент промокодов.
         */
        class Promocodes(val component: PromoViewModel) : Child

        /**
         * История.
         * @param component компонент истории.
         */
        class History(val component: HistoryListener) : Child

        /**
         * Настройки.
         * @param component компонент настроек.
         */
        class Settings(val component: ProfileComponent2) : Child

        /**
         * Beauty PROGRAMS (EVENTS).
         * @param component компонент Beauty PROGRAMS.
         */
        class Events(val component: EventsComponent) : Child

        /**
         * Новости.
         * @param component компонент новостей.
         */
        class News(val component: NewsComponent) : Child

        /**
         * Shops.
         * @param component компонент Shops.
         */
        class Shops(val component: ShopsComponent) : Child

        /**
         * Help.
         * @param component компонент Help.
         */
        class Help(val component: HelpComponent) : Child

        /**
         * Контакты.
         * @param component компонент контактов.
         */
        class Contacts(val component: CatalogActions) : Child

        /**
         * Сервис ухода.
         * @param component компонент сервиса ухода.
         */
        class BeautyServices(val component: BeautyServicesComponent) : Child

        /**
         * Подписка.
         * @param component компонент подписки.
         */
        class Subscription(val component: SubscriptionComponent) : Child

        /**
         * Персональные предложения.
         * @param component компонент персональных предложений.
         */
        class SelviVik(val component: SelviVikComponent) : Child

        /**
         * Клуб.
         * @param component компонент клуба.
         */
        class Club(val component: LinkActions) : Child

        /**
         * Привилегии.
         * @param component компонент Привилегий.
         */
        class Privileges(val component: LoyaltyActions) : Child

        /**
         * Подарочные карты.
         * @param component компонент Подарочных карт.
         */
        class GiftCards(val component: CatalogNavigator) : Child

        /**
         * Регистрация подарочной карты.
         * @param component компонент регистрации подарочной карты.
         */
        class GiftCardRegistration(val component: UrlComponent) : Child

        /**
         * Индикатор постоянного покупателя.
         * @param component компонент индикатора постоянного покупателя.
         */
        class BarCode(val component: NorviTecComponent) : Child

        /**
         * Мои заказы.
         * @param component компонент истории заказов.
         */
        class MyOrders(val component: MyOrdersComponent) : Child

        /**
         * Дебажный режим
         */
        class DebugMode(val component: DebugModeComponent) : Child
    }

    /**
     * Представляет собой конфигурацию для различных экранов или экранов с состоянием.
     * Каждый тип Config инкапсулирует разные состояния экранов.
     */
    sealed interface Config {

        /**
         * Данные об общей информации о пользователе.
         */
        data object Main : Config

        /**
         * Данные о промокодах.
         */
        data object Promocodes : Config

        /**
         * Данные настроек.
         */
        data class Settings(val userProfile: UserProfile) : Config

        /**
         * Данные Beauty PROGRAMS.
         */
        data object Events : Config

        /**
         * Данные Shops.
         */
        data object Shops : Config

        /**
         * Данные Help.
         */
        data object Help : Config

        /**
         * Данные о Контактах.
         */
        data object Contacts : Config

        /**
         * Данные для экрана сервиса ухода.
         */
        data object BeautyServices : Config

        /**
         * Данные для экрана подписки.
         */
        data object Subscription : Config

        /**
         * Данные для экрана персональных предложений.
         */
        data object SelviVik : Config

        /**
         * Данные для экрана клуба.
         */
        data object Club : Config

        /**
         * Данные для экрана Акций.
         */
        data class Promotions(
            val webInfo: WebNewsInfo? = null
        ) : Config

        /**
         * Данные для экрана Привилегий.
         */
        data object Privileges : Config

        /**
         * Данные для экрана Подарочных карт.
         */
        data object GiftCards : Config

        /**
         * Данные об Индикаторе постоянного покупателя.
         * @param norviTec данные с информацией о карте.
         */
        data class BarCode(val norviTec: NorviTec) : Config

        /**
         * Данные для экрана "Мои заказы".
         */
        data object MyOrders : Config

        /**
         * Режим отладки.
         */
        data object DebugMode : Config
    }

    /**
     * Запросы из компонента профиля.
     */
    sealed interface Request {

        /**
         * Информация о бренде.
         * @param brandCode код бренда.
         */
        data class BrandDetailsRequested(val brandCode: BrandCode) : Request

        /**
         * Каталог брендов.
         */
        data object BrandsListRequested : Request

        /**
         * Категория каталога
         * @param categoryCode код категории каталога.
         */
        data class CategoryRequested(val categoryCode: CategoryCode) : Request

        /**
         * Информация о продукте. (не краткий формат)
         * @param offerId код товара.
         * @param productId ид товара, если есть.
         * @param query запрос.
         * @param source откуда открыт товар.
         * @param position позиция открытого товара.
         */
        data class ProductDetailsRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Request

        /**
         * Информация о продукте. (краткий формат)
         * @param offerId код товара.
         * @param productId ид товара, если есть.
         * @param query запрос.
         * @param source откуда открыт товар.
         * @param position позиция открытого товара.
         */
        data class TelviDexRequested(
            val offerId: OfferId,
            val productId: ProductId?,
            val query: SearchQueryData?,
            val source: SourceData?,
            val position: PositionData?
        ) : Request

        /**
         * Выбор города.
         */
        data object CityChoosingRequested : Request

        /**
         * Вернуть обратно на предыдущий экран
         */
        data object PopBackRequested : Request

        /**
         * Товары добавлены в корзину
         */
        data object ProductsAddedToCart : Request

        /**
         * Авторизация
         */
        data object AuthRequested : Request

        /**
         * Акции
         */
        data object DiscountsRequested : Request

        /**
         * Мои Заказы
         */
        data object OrdersRequested : Request

        /**
         * Полный каталог
         */
        data class CatalogRequested(val withSearch: Boolean = true) : Request

        /**
         * Открыть ссылку
         */
        data class WebLinkRequested(val url: String) : Request

        /**
         * Оплата заказа
         */
        data class OrderPaymentRequested(
            val orderId: OrderId,
            /**
             * полезная нагрузка для запроса по получению ссылки на оплату
             */
            val orderPaymentLinkDetails: OrderPaymentLinkDetails
        ) : Request
    }

    /**
     * Вернуться назад.
     */
    fun onPopBack()

    /**
     * Закрытие экрана.
     */
    fun onCloseClicked()

    /**
     * Корзина.
     */
    fun onCartClicked()

    /**
     * Индикатор постоянного покупателя.
     */
    fun onBarCodeClicked()

    /**
     * Мои заказы.
     */
    fun onMyOrdersClicked()

    /**
     * История заказа.
     * @param orderId ид заказа.
     */
    fun onOrderClicked(orderId: Long)

    /**
     * Акции
     */
    fun onPromotionsClicked()

    /**
     * Поиск
     */
    fun onSearchClicked()

    /**
     * Beauty PROGRAMS (EVENTS).
     */
    fun onEventsClicked()

    /**
     * Новости.
     */
    fun onNewsClicked()

    /**
     * Shops.
     */
    fun onShopsClicked()

    /**
     * Help.
     */
    fun onHelpClicked()

    /**
     * Информация о моём профиле
     */
    fun onSettingsClicked()

    /**
     * Привилегии.
     */
    fun onPrivilegesClicked()

    /**
     * Подписка.
     */
    fun onSubscriptionClicked()

    /**
     *  Режим отладки
     */
    fun onDebugModeClicked()

    /**
     * Обработка нажатия на кнопку "Назад".
     */
    fun onBackClicked()

    /**
     * Авторизация.
     */
    fun onAuthClicked()

    /**
     *  Обработка перехода по ссылке
     */
    fun onLinkOpened(webNewsInfo: WebNewsInfo)

    /**
     * Обработка перехода в каталог выбранного бренда
     * @param brandCode бренд, каталог которого показать
     */
    fun onBrandClicked(brandCode: String)

    /**
     * Обработка перехода к предложению.
     * @param offerId идентификатор предложения
     */
    fun onOfferClicked(offerId: Long)

    /**
     * Ввод кода.
     */
    fun onCodeEntered(code: String)

    /**
     * Дочерний стек (состояние дочернего компонента)
     */
    val childStack: StateFlow<ChildStack<*, Child>>
}
