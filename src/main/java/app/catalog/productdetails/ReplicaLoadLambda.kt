/*
 * Loads one catalog offer and turns it into the ProductDetails model used by the product screen.
 * Calling the class as a suspend function starts a 700 ms minimum delay, reads the user's loyalty
 * status and fetches the offer by productId. mapProduct then converts the response. It builds the
 * image list, volume and colour variants from the gluing entries, the text and characteristic
 * sections, the brand, per-tier bonuses and gifts. The result is returned only once both the delay
 * and the fetch have finished.
 */
package app.catalog.productdetails

import app.productdetails.ProductDetailsResponse
import app.product3.ProductDetails
import app.product3.ProductColor
import app.product3.ProductVolume
import app.product3.ProductTag
import app.product3.ProductSection
import app.product3.BonusesAndGift
import app.product3.Brand
import app.productdetails.Gluing
import app.productdetails.Image
import app.productdetails.toProduct
import app.brand.dto.toLogo
import app.profile.dto.parseTier
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.OfferId
import catalog2.ProductId
import dev.icerock.moko.resources.desc.ResourceStringDesc
import network.dto.mapItem
import network.dto.mapRating
import shop.catalog.localizeTitle
import app.ui.utils.orFalse
import app.ui.utils.orZero
import app.userinfo.UserStorage
import catalog2.LoyaltyStatus
import com.valnodor.mobileapp.MR
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

/**
 * Keeps no state between calls apart from the repository and productId, so each invocation fetches
 * and maps the offer again.
 */
class ReplicaLoadLambda(
    private val repository: ProductDetailsRepositoryImpl,
    private val productId: Long,
) {
    /**
     * Read through the repository on every access, so this class holds no API reference of its
     * own.
     */
    private val catalogOfferApi: CatalogOfferApi
        get() = repository.catalogOfferApi

    /**
     * Null when no user info is stored or the stored info has no loyalty status.
     */
    private suspend fun UserStorage.getLoyalStatus(): LoyaltyStatus? = getUserInfo()?.loyalStatus

    /**
     * Pure mapping of the response; loyalStatus is only passed on as the card status of the
     * bonuses block.
     */
    private fun ProductDetailsResponse.mapProduct(loyalStatus: LoyaltyStatus?): ProductDetails {
        // Entries without a URL are dropped, and the main image is put in front so it is shown
        // first.
        val images = images?.mapNotNull(Image::url)?.toMutableList() ?: mutableListOf()
        mainImage?.let { images.add(0, it) }
        val collectionTitle = collection?.let(::localizeTitle)
        val itemPrice = Money(MoneyAmount(price))
        val oldPrice = cost?.let { Money(MoneyAmount(it)) }
        val isBestseller = isFavorite.orFalse()
        val isAvailableForBuy = isAvailable.orFalse()
        // distinct keeps the first occurrence, so a main image that is also in the images list
        // stays at index 0 and appears once.
        val imageUrls = images.distinct()
        val color = color
        val size = value
        // The early return inside run only drops the current offer, and the gluing entries are
        // still appended afterwards. The current offer is added only when it has a size and no
        // colour, and only if its offerId is not already in gluing. A null gluing list yields an
        // empty list through orEmpty.
        val volumes = gluing
            ?.run {
                if (size == null || color != null) return@run emptyList<ProductVolume>()
                val offerId = offerId
                return@run listOfNotNull(ProductVolume(
                    offerId = OfferId(offerId),
                    value = size,
                    cost = itemPrice,
                    isAvailable = isAvailableForBuy
                ).takeIf { gluingVolume ->
                    gluingVolume.offerId.value !in map(Gluing::offerId)
                })
            }
            ?.plus(
                gluing.orEmpty()
                    .mapNotNull {
                        // Gluing entries with a colour are skipped here because they belong to
                        // colours. Other entries get a null cost and are marked available.
                        ProductVolume(
                            offerId = OfferId(it.offerId),
                            value = it.code.takeIf { _ ->
                                it.color == null
                            } ?: return@mapNotNull null,
                            cost = null,
                            isAvailable = true
                        )
                    }
            )
            ?.sortedBy(ProductVolume::value)
            ?.distinctBy(ProductVolume::offerId)
            .orEmpty()
        // Mirrors the volume logic but needs a colour. The current offer is added when it has both
        // a size and a colour URL, using the size as the colour name.
        val colors = gluing
            ?.run {
                if (size == null || color == null) return@run emptyList<ProductColor>()
                val offerId = offerId
                return@run listOfNotNull(
                    ProductColor(
                        offerId = OfferId(offerId),
                        name = size,
                        colorUrl = color,
                        cost = itemPrice,
                        isAvailable = isAvailableForBuy
                    ).takeIf { gluingColor ->
                        gluingColor.offerId.value !in map(Gluing::offerId)
                    }
                )
            }
            ?.plus(
                gluing.orEmpty()
                    .mapNotNull {
                        // Only gluing entries that have a colour become colour variants. Their
                        // code becomes the name and their colour becomes the swatch URL.
                        ProductColor(
                                offerId = OfferId(it.offerId),
                                name = it.code.takeIf { _ -> it.color != null } ?: return@mapNotNull null,
                                colorUrl = it.color ?: return@mapNotNull null,
                                cost = null,
                                isAvailable = true
                            )
                    }
            )
            ?.sortedBy(ProductColor::name)
            ?.distinctBy(ProductColor::offerId)
            .orEmpty()
        // Both flags are fixed to false for every product loaded this way.
        val tag = ProductTag(
            isExclusive = false,
            isLimitedCollection = false
        )
        val brand = brand.run {
            Brand(
                id = BrandId(id),
                code = BrandCode(code),
                name = name,
                description = description,
                logo = logo
            )
        }
        val attributes = properties.orEmpty()
        // Sections are shown in insertion order: properties, characteristics, usage, ingredients
        // and then extra info. Each is added only when its source field is present.
        val detailsList = ArrayList<ProductSection>()
        description?.let {
            detailsList.add(
                ProductSection.Properties(
                    title = ResourceStringDesc(MR.strings.label_product_properties),
                    description = it,
                )
            )
        }
        // Attributes without a name or without values are skipped. Each value shows its name, or
        // its raw value when the name is null. For example, values (name null, value "Matte") and
        // (name "Glossy") join to "Matte, Glossy".
        val attributesList = attributes.mapNotNull { attribute ->
            if (attribute.name == null || attribute.values.isNullOrEmpty()) null else
                ProductSection.Characteristic.Attributes(
                    title = attribute.name
                        .replaceFirstChar { it.uppercase() },
                    description = attribute.values.joinToString { it.name ?: it.value }
                )
        }.orEmpty().toMutableList()
        // The vendor code is appended as the last characteristic with a fixed literal title. The
        // section is added only if at least one attribute remains.
        vendorCode?.let { attributesList.add(ProductSection.Characteristic.Attributes("Артикул", it)) }
        if (attributesList.isNotEmpty()) {
            detailsList.add(
                ProductSection.Characteristic(
                    title = ResourceStringDesc(MR.strings.label_characteristics),
                    attributes = attributesList
                )
            )
        }

        instruction?.let {
            detailsList.add(
                ProductSection.Properties(
                    title = ResourceStringDesc(MR.strings.label_goods_usage),
                    description = it,
                )
            )
        }
        consist?.let {
            detailsList.add(
                ProductSection.Properties(
                    title = ResourceStringDesc(MR.strings.label_ingredients),
                    description = it,
                )
            )
        }
        additionalInfo?.let {
            detailsList.add(
                ProductSection.Properties(
                    title = ResourceStringDesc(MR.strings.label_info),
                    description = it,
                )
            )
        }
        val productCategoryName = category.toProduct()
        val nameplates = nameplates.orEmpty().mapNotNull(::mapItem)
        val brandLogo = logos?.firstOrNull()?.toLogo()
        val isReviewable = isReviewable.orFalse()
        val rating = reviewResponse?.let(::mapRating)
        val bonusesResponse = bonuses
        // For each tier, the first bonus entry whose segment parses to that tier is used. A
        // missing entry or a null bonus list gives zero.
        val bonuses = BonusesAndGift.Bonuses(
            gold = bonusesResponse?.firstOrNull { parseTier(it.segment) == LoyaltyStatus.Gold }?.bonus.orZero(),
            black = bonusesResponse?.firstOrNull { parseTier(it.segment) == LoyaltyStatus.Black }?.bonus.orZero(),
            platinum = bonusesResponse?.firstOrNull { parseTier(it.segment) == LoyaltyStatus.Platinum }?.bonus.orZero(),
        )
        val gifts = gifts.orEmpty()
            .map { BonusesAndGift.Gift(
                name = it.name,
                giftText = it.giftText,
                image = it.image
            )
            }
        // Gifts are offered only when the mapped gift list is non-empty.
        val bonusesAndGifts = BonusesAndGift(
                bonuses = bonuses,
                gifts = gifts,
                giftAvailable = !gifts.isNullOrEmpty(),
                cardStatus = loyalStatus
            )
        // cardPrice is always null here, and productId comes from the response rather than the
        // constructor argument.
        return ProductDetails(
            code = code,
            offerId = OfferId(offerId),
            productId = ProductId(productId),
            vendorCode = vendorCode,
            name = name,
            line = collectionTitle,
            price = itemPrice,
            oldPrice = oldPrice,
            cardPrice = null,
            isFavorite = isBestseller,
            images = imageUrls,
            volumes = volumes,
            colors = colors,
            productTag = tag,
            brand = brand,
            props = detailsList,
            category = productCategoryName,
            nameplates = nameplates,
            logo = brandLogo,
            isAvailable = isAvailableForBuy,
            isReviewable = isReviewable,
            review = rating,
            bonusesAndGift = bonusesAndGifts,
        )
    }

    /**
     * coroutineScope ties both async jobs to this call. If the fetch or mapping throws, the delay
     * job is cancelled and the exception reaches the caller.
     */
    suspend operator fun invoke(): ProductDetails = coroutineScope {
        // Keeps loading for at least 700 ms so the animation can finish.
        val minimalDelay = async {
            delay(700)
        }
        // The loyalty status is read before the fetch starts, so a slow user-storage lookup delays
        // the network call. The 700 ms timer is already running during this lookup.
        val loyalStatus = repository.userStorage.getLoyalStatus()
        val deferred = async {
            val product = catalogOfferApi.getOffer(productId).data
            product.mapProduct(loyalStatus)
        }
        // The delay is awaited first, so the call lasts at least 700 ms. A 200 ms fetch still
        // returns at about 700 ms, while a 1 s fetch returns at about 1 s.
        minimalDelay.await()
        val product = deferred.await()
        return@coroutineScope product
    }

}
