/*
 * Converts network offer responses into catalog Product models and pages of them. mapProductPage
 * maps each offer through mapProduct, which hands nested parts to mapItem, mapVariants and
 * mapRating. Each function is a pure transformation with no shared state.
 */
package network.dto

import androidx.compose.ui.graphics.Color
import androidx.core.graphics.toColorInt
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.GluingInfo
import catalog2.Money
import catalog2.MoneyAmount
import catalog2.Nameplate
import catalog2.NameplateCode
import catalog2.NameplateColor
import catalog2.NameplateId
import catalog2.NameplateStyle
import catalog2.NameplateType
import catalog2.OfferId
import catalog2.PageWithTotalAmount
import catalog2.Product
import catalog2.ProductId
import catalog2.Review
import app.network.DataWrapperWithMeta
import app.ui.utils.orFalse
import app.ui.utils.orZero

fun mapProductPage(response: DataWrapperWithMeta<List<Offer>, ProductsMeta>): PageWithTotalAmount<Product> {
    // An offer whose own isFavorite is null is mapped as not favorite.
    val items = response.data.map { mapProduct(it, false) }
    return PageWithTotalAmount(
        items = items,
        // A full page of 20 items means more may follow
        hasNextPage = items.size >= 20,
        totalAmount = response.meta.pagination.total.orZero()
    )
}

fun mapProduct(from: Offer, defaultIsFavorite: Boolean): Product {
    // Throws IllegalArgumentException when the brand is missing, and lets from.brand be used below
    // without null handling.
    require(from.brand != null) { "Required value was null." }

    return Product(
        productId = ProductId(from.id),
        offerId = OfferId(from.offerId),
        name = from.name,
        image = from.images,
        price = Money(MoneyAmount(from.price)),
        cost = from.oldPrice?.let {
            Money(MoneyAmount(it.toInt()))
        },
        nameplates = from.nameplates?.mapNotNull {
            // mapItem returns null for nameless nameplates, so they are dropped instead of failing
            // the product.
            mapItem(it)
        }.orEmpty(),
        vendorCode = from.vendorCode,
        gluingInfo = mapVariants(from.title, from.glued.orEmpty()),
        brandId = BrandId(from.brand.id),
        brandName = from.brand.name,
        brandCode = BrandCode(from.brand.code),
        isFavorite = from.isFavorite ?: defaultIsFavorite,
        withGift = from.withGift.orFalse(),
        isAvailable = from.isAvailable.orFalse(),
        review = from.reviewData?.let { mapRating(it) },
        // The offer carries no card price, discount or code of its own
        discount = null,
        cardPrice = null,
        code = null,
    )
}

fun mapRating(from: ReviewResponse): Review? {
    val am = from.amount
    val grade = from.grade
    // A zero count counts as no reviews, so amount 0 with grade 4.5 still gives null.
    if (am == null || am == 0 || grade == null) {
        return null
    }
    return Review(amount = am, grade = grade)
}


fun mapVariants(title: String?, data: List<GluingResponse>): GluingInfo {
    val volumes = mutableListOf<GluingInfo.Volume>()
    val colors = mutableListOf<GluingInfo.ColorOption>()

    // A title containing "мл" becomes the selected volume, any other title becomes the selected
    // color option, and a null title adds neither.
    if (title?.contains("мл") == true) {
        volumes.add(GluingInfo.Volume(title, true))
    }

    if (title?.contains("мл") == false) {
        colors.add(GluingInfo.ColorOption(selected = true, image = title))
    }

    // Runs only for the add side effects; entries without a value are skipped, and one with both
    // value and color becomes a color option showing the color.
    data
        .mapNotNull {
            val v = it.value
            val c = it.color

            when {
                v == null -> null
                c == null -> volumes.add(GluingInfo.Volume(v, false))
                else -> colors.add(GluingInfo.ColorOption(selected = false, image = c))
            }
        }

    // Sorts by all digits of the value joined together, so "50 мл" comes before "250 мл" and a
    // value without digits sorts as 0.
    val volumesSorted = volumes.sortedBy {
        val digits = it.value.filter(Char::isDigit)
        digits.ifEmpty { "0" }.toInt()
    }

    val uniqueValues = hashSetOf<GluingInfo.Volume>()
    val volumesFiltered = mutableListOf<GluingInfo.Volume>()

    // The sort is stable, so of equal volumes the first in sorted order is kept.
    volumesSorted.forEach {
        if (uniqueValues.add(it)) {
            volumesFiltered.add(it)
        }
    }

    return GluingInfo(
        volumes = volumesFiltered,
        colorUrls = colors,
    )
}

fun mapItem(from: NameplateResponse): Nameplate? {
    if (from.name == null) return null
    // A custom color picks the custom type and ignores color and view; colors are parsed by
    // toColorInt, which throws on unparseable text, and an empty text color counts as none.
    return Nameplate(
        nameplateId = NameplateId(from.id),
        name = from.name,
        code = NameplateCode(from.code),
        type = if (from.customColor != null) NameplateType.CustomNameplateType(
            color = Color(from.customColor.toColorInt()),
            gradient = from.gradient.orFalse(),
            frameColor = from.frameColor?.let { Color(it.toColorInt()) },
            textColor = from.colorText?.takeIf { it.isNotEmpty() }?.let { Color(it.toColorInt()) }
        ) else NameplateType.StandardNameplateType(
            colorType = when (from.color?.uppercase()) {
                "GOLD" -> NameplateColor.GOLD
                "SILVER" -> NameplateColor.SILVER
                "BLUE" -> NameplateColor.BLUE
                "LIME" -> NameplateColor.LIME
                else -> NameplateColor.UNKNOWN
            },
            viewType = when (from.view) {
                // View codes other than 1 and 2, including null, map to UNKNOWN.
                1 -> NameplateStyle.TAG
                2 -> NameplateStyle.LABEL
                else -> NameplateStyle.UNKNOWN
            },
            textColor = from.colorText?.takeIf { it.isNotEmpty() }?.let { Color(it.toColorInt()) }
        )
    )
}
