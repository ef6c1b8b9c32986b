/*
 * Part of the stand-in shop server (see ShopServer.kt): its data, seeded from shop-data.json,
 * and the rules that change it (sign-in codes and tokens, carts and promo codes, favourites,
 * orders, profiles).
 */
package stubserver

import kotlinx.serialization.Serializable
import java.util.UUID
import kotlin.random.Random

@Serializable
class ShopData(
    val versions: VersionsData,
    val cities: List<CityData>,
    val categories: List<CategoryData>,
    val brands: List<BrandData>,
    val products: List<ProductData>,
    val shops: List<ShopPointData>,
    val banners: List<ContentData>,
    val news: List<ContentData>,
    val events: List<ContentData>,
    val promoCodes: List<PromoCodeData>,
    val reviews: List<ReviewData> = emptyList(),
    val pages: List<PageData> = emptyList(),
    val nameplates: List<NameplateData> = emptyList(),
    val purchases: List<PurchaseData> = emptyList(),
)

/** A nameplate (a label such as a bestseller mark) that products carry and the filters offer. */
@Serializable
class NameplateData(val code: String, val name: String)

/** A purchase made in a shop with the loyalty card: every customer's offline purchases are these. */
@Serializable
class PurchaseData(val id: Long, val shop: String, val date: String, val items: Map<Long, Int>)

/** A landing page of the shop-in-shop: the category it belongs to and its blocks' HTML. */
@Serializable
class PageData(val id: Long, val category: String, val blocks: List<String>)

@Serializable
class VersionsData(val hard: String, val soft: String, val textHard: String, val textSoft: String)

@Serializable
class CityData(val id: Long, val name: String, val regionName: String, val fias: String, val regionFias: String, val lat: Double, val lon: Double)

@Serializable
class CategoryData(val id: Long, val code: String, val name: String, val parent: String? = null, val image: String? = null)

@Serializable
class BrandData(val id: Long, val code: String, val name: String, val image: String? = null, val priority: Boolean = false)

@Serializable
class ProductData(
    val id: Long,
    val code: String,
    val name: String,
    val brand: String,
    val category: String,
    val price: Int,
    val oldPrice: Int? = null,
    val image: String? = null,
    val vendorCode: String? = null,
    val stock: Int = 0,
    /** The product page's texts: its description and its characteristics, name to values */
    val description: String? = null,
    val properties: Map<String, List<String>> = emptyMap(),
    /** The volume, as the product page's volume choice shows it */
    val volume: String? = null,
    /** The codes of the nameplates it carries */
    val nameplates: List<String> = emptyList(),
)

@Serializable
class ShopPointData(val id: Long, val code: String, val name: String, val address: String, val city: String, val lat: Double, val lon: Double)

@Serializable
class ContentData(val id: Long, val title: String, val text: String = "", val image: String? = null, val link: String? = null, val date: String? = null, val type: Int? = null)

/** A product's review; [photos] are the full-size photo urls. */
@Serializable
class ReviewData(
    val id: String,
    val vendorCode: String,
    val author: String,
    val rating: Int,
    val body: String? = null,
    val pros: String? = null,
    val cons: String? = null,
    val createdAt: String,
    val photos: List<String> = emptyList(),
    val recommended: Boolean = true,
    val hideMyData: Boolean = false,
)

@Serializable
class PromoCodeData(val code: String, val percent: Int, val brand: String? = null)

class ProfileState(val phone: String) {
    var email: String? = null
    var gender: Int? = null
    var firstName: String? = null
    var lastName: String? = null
    var middleName: String? = null
    var birthday: String? = null
    var emailSubscription = false
    var smsSubscription = false
    var pushSubscription = false
    /** Tags of the personal offers the customer activated (catalog/user-tags:add) */
    val userTags = mutableSetOf<String>()
}

class CartState {
    /** productId to quantity, in the order they were added */
    val items = LinkedHashMap<Long, Int>()
    val selected = mutableSetOf<Long>()
    var promoCode: String? = null
    var promoError: String? = null
    var spendBonuses = false
    /** Delivery and payment codes chosen at checkout (baskets:set-promo), or null */
    var deliveryMethod: Int? = null
    var paymentMethod: Int? = null
}

class OrderState(val id: Long, val number: String, val items: Map<Long, Int>, val price: Int, val discount: Int, var status: String, val createdAt: String) {
    /** The shop the order is picked up at, or null */
    var storeCode: String? = null
    /** The courier delivery address and cost, when delivered by courier */
    var address: String? = null
    var deliveryCost = 0
    /** The payment code chosen for it, as the cart held it when placed */
    var paymentMethod: Int? = null
    /** Set once its payment page was paid */
    var paid = false
}

class TrackedEvent(val kind: String, val customer: String, val detail: String)

/** An in-app message of the CRM: its text and its button's action, the push permission or else [url]. */
@Serializable
class InAppMessage(val id: String, val text: String, val pushPermission: Boolean = false, val url: String = "", val payload: String = "")

class ShopState(val data: ShopData) {
    private val codes = mutableMapOf<String, String>()
    private val accessTokens = mutableMapOf<String, String>()
    private val refreshTokens = mutableMapOf<String, String>()
    val profiles = mutableMapOf<String, ProfileState>()
    /** The city each customer or device chose, by city FIAS id */
    val cities = mutableMapOf<String, String>()
    private val carts = mutableMapOf<String, CartState>()
    private val favorites = mutableMapOf<String, LinkedHashSet<Long>>()
    private val viewed = mutableMapOf<String, LinkedHashSet<Long>>()
    private val orders = mutableMapOf<String, MutableList<OrderState>>()
    private var nextOrderId = 1000L
    /** Registered FCM push tokens and the phone each is bound to */
    val pushSubscriptions = linkedMapOf<String, String>()
    /** Ids of the pushes whose taps were reported, in order */
    val pushTaps = mutableListOf<String>()
    /** Behaviour-tracking events in arrival order: what happened and to whom (phone or device id) */
    val trackedEvents = mutableListOf<TrackedEvent>()
    /** The CRM's in-app messages, which its SDK's stand-in shows */
    val inApps = mutableListOf<InAppMessage>()
    /** Reviews, newest last: the seeded ones, then those the customers write */
    val reviews = data.reviews.toMutableList()
    /** Helpful votes: review id to (customer to "like" or "dislike") */
    val reviewVotes = mutableMapOf<String, MutableMap<String, String>>()
    /** Uploaded review photos by id: their size in bytes */
    val reviewPhotos = linkedMapOf<String, Int>()

    // region catalog

    fun product(id: Long): ProductData =
        data.products.firstOrNull { it.id == id } ?: throw ShopError(404, "Товар $id не найден")

    fun category(code: String): CategoryData? = data.categories.firstOrNull { it.code == code }

    fun brand(code: String): BrandData? = data.brands.firstOrNull { it.code == code }

    fun children(parent: String?): List<CategoryData> = data.categories.filter { it.parent == parent }

    /** The category and all below it. */
    fun subtree(code: String): Set<String> = setOf(code) + children(code).flatMap { subtree(it.code) }

    /** Products whose name, vendor code, brand or category contain every word of the query. */
    fun search(query: String?, categories: Collection<String>? = null, brands: Collection<String>? = null): List<ProductData> {
        val words = query.orEmpty().lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }
        val inCategories = categories?.takeIf { it.isNotEmpty() }?.flatMap { subtree(it) }?.toSet()
        return data.products.filter { p ->
            val text = listOf(p.name, p.vendorCode, brand(p.brand)?.name, category(p.category)?.name).joinToString(" ").lowercase()
            words.all { it in text } &&
                (inCategories == null || p.category in inCategories) &&
                (brands.isNullOrEmpty() || p.brand in brands)
        }
    }

    // endregion

    // region sign-in

    /** Makes and keeps a new four-digit code for the phone. */
    fun sendCode(phone: String): String {
        val code = Random.nextInt(0, 10000).toString().padStart(4, '0')
        codes[phone] = code
        return code
    }

    /** The code last sent to the phone, for tests. */
    fun codeFor(phone: String): String? = codes[phone]

    fun isKnown(phone: String) = phone in profiles

    /** Issues tokens when the code is the one sent to the phone. */
    fun login(phone: String, code: String): Pair<String, String> {
        if (codes[phone] == null || codes[phone] != code) throw ShopError(400, "Неверный код подтверждения")
        codes.remove(phone)
        profiles.getOrPut(phone) { ProfileState(phone) }
        return issueTokens(phone)
    }

    fun refresh(refreshToken: String): Pair<String, String> {
        val phone = refreshTokens.remove(refreshToken) ?: throw ShopError(401, "Сессия истекла")
        accessTokens.values.removeAll { it == phone }
        return issueTokens(phone)
    }

    fun logout(phone: String) {
        accessTokens.values.removeAll { it == phone }
        refreshTokens.values.removeAll { it == phone }
    }

    fun phoneForToken(token: String): String? = accessTokens[token]

    /** Lets every access token expire (the refresh tokens stay good), for tests. */
    fun expireAccessTokens() = accessTokens.clear()

    private fun issueTokens(phone: String): Pair<String, String> {
        val access = UUID.randomUUID().toString()
        val refresh = UUID.randomUUID().toString()
        accessTokens[access] = phone
        refreshTokens[refresh] = phone
        return access to refresh
    }

    // endregion

    fun profile(phone: String?): ProfileState =
        phone?.let { profiles[it] } ?: throw ShopError(401, "Требуется авторизация")

    // region city

    fun city(fias: String?): CityData? = data.cities.firstOrNull { it.fias == fias }

    /** The city nearest to the point. */
    fun nearestCity(lat: Double, lon: Double): CityData =
        data.cities.minBy { (it.lat - lat) * (it.lat - lat) + (it.lon - lon) * (it.lon - lon) }

    fun shopCount(city: CityData): Int = data.shops.count { it.city == city.fias }

    // endregion

    // region cart

    fun cart(owner: String): CartState = carts.getOrPut(owner) { CartState() }

    /** Sets the quantity (0 removes), clamped to the stock; new items are selected. Tests call it
     * while the server answers, so it holds the lock the server's routes take. */
    @Synchronized
    fun setItem(owner: String, productId: Long, qty: Int) {
        val cart = cart(owner)
        val product = product(productId)
        val amount = qty.coerceAtMost(product.stock)
        if (amount <= 0) {
            cart.items.remove(productId)
            cart.selected.remove(productId)
        } else {
            if (productId !in cart.items) cart.selected += productId
            cart.items[productId] = amount
        }
        revalidatePromo(cart)
    }

    fun select(owner: String, productId: Long, selected: Boolean) {
        val cart = cart(owner)
        if (productId !in cart.items) return
        if (selected) cart.selected += productId else cart.selected -= productId
        revalidatePromo(cart)
    }

    /** Applies a promo code when it exists and the selected goods qualify; null removes it. */
    fun setPromo(owner: String, code: String?) {
        val cart = cart(owner)
        cart.promoCode = code?.trim()?.uppercase()?.ifEmpty { null }
        revalidatePromo(cart)
    }

    private fun revalidatePromo(cart: CartState) {
        val code = cart.promoCode ?: run { cart.promoError = null; return }
        val promo = data.promoCodes.firstOrNull { it.code == code }
        cart.promoError = when {
            promo == null -> "Промокод $code не найден"
            discountBase(cart, promo) == 0 -> "Промокод $code не действует на выбранные товары"
            else -> null
        }
    }

    private fun discountBase(cart: CartState, promo: PromoCodeData): Int =
        cart.items.filterKeys { it in cart.selected }.entries.sumOf { (id, qty) ->
            val p = product(id)
            if (promo.brand == null || promo.brand == p.brand) p.price * qty else 0
        }

    /** The sum of the selected goods. */
    fun price(owner: String): Int = cart(owner).let { cart ->
        cart.items.filterKeys { it in cart.selected }.entries.sumOf { (id, qty) -> product(id).price * qty }
    }

    /** The promo code's discount on the selected goods. */
    fun discount(owner: String): Int {
        val cart = cart(owner)
        if (cart.promoError != null) return 0
        val promo = data.promoCodes.firstOrNull { it.code == cart.promoCode } ?: return 0
        return discountBase(cart, promo) * promo.percent / 100
    }

    /**
     * The bonuses the customer can spend: 5% of each order placed (as the loyalty card counts
     * them), in roubles; a guest has none.
     */
    fun bonusBalance(owner: String): Int = orders[owner].orEmpty().sumOf { it.price / 20 }

    /** The bonuses this cart may spend: the balance, at most the sum to pay after the promo code. */
    fun spendableBonuses(owner: String): Int = minOf(bonusBalance(owner), price(owner) - discount(owner))

    fun clearCart(owner: String) {
        carts.remove(owner)
    }

    // endregion

    // region favourites

    fun favorites(owner: String): LinkedHashSet<Long> = favorites.getOrPut(owner) { LinkedHashSet() }

    // endregion

    // region recommendations

    /** The products the owner opened, oldest first; opening one again moves it to the end. */
    fun viewed(owner: String): LinkedHashSet<Long> = viewed.getOrPut(owner) { LinkedHashSet() }

    fun markViewed(owner: String, productId: Long) {
        viewed(owner).apply { remove(productId); add(productId) }
    }

    /** In-stock products, those put most into baskets and orders first. */
    fun popular(): List<Long> {
        val counts = mutableMapOf<Long, Int>()
        carts.values.forEach { cart -> cart.items.forEach { (id, qty) -> counts.merge(id, qty, Int::plus) } }
        orders.values.flatten().forEach { order -> order.items.forEach { (id, qty) -> counts.merge(id, qty, Int::plus) } }
        return data.products.filter { it.stock > 0 }.sortedByDescending { counts[it.id] ?: 0 }.map { it.id }
    }

    // endregion

    // region orders

    fun orders(owner: String): MutableList<OrderState> = orders.getOrPut(owner) { mutableListOf() }

    fun allOrders(): List<OrderState> = orders.values.flatten()

    /** Places an order of the selected goods and takes them out of the cart (under the routes' lock, as setItem). */
    @Synchronized
    fun placeOrder(owner: String, date: String): OrderState {
        val cart = cart(owner)
        val items = cart.items.filterKeys { it in cart.selected }
        if (items.isEmpty()) throw ShopError(400, "В корзине нет выбранных товаров")
        val order = OrderState(
            id = nextOrderId++,
            number = "VN-${nextOrderId - 1}",
            items = items,
            price = price(owner),
            discount = discount(owner),
            status = "created",
            createdAt = date,
        )
        orders(owner).add(0, order)
        items.keys.forEach { cart.items.remove(it); cart.selected.remove(it) }
        cart.promoCode = null
        cart.promoError = null
        return order
    }

    fun cancelOrder(owner: String, id: Long): OrderState {
        val order = orders(owner).firstOrNull { it.id == id } ?: throw ShopError(404, "Заказ $id не найден")
        if (order.status != "created") throw ShopError(400, "Заказ $id уже нельзя отменить")
        order.status = "cancelled"
        return order
    }

    // endregion

    companion object {
        fun load(): ShopState {
            val text = ShopState::class.java.getResourceAsStream("/stubserver/shop-data.json")!!.readBytes().decodeToString()
            return ShopState(ShopServer.json.decodeFromString(ShopData.serializer(), text))
        }
    }
}
