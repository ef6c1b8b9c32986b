package app.brand.dto

import android.graphics.Color
import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock
import app.brand2.NorneZaInfo
import app.brand2.NorneZaLogoBlock
import app.content.dto.BannerResponseMapper
import app.graphics2.ComposeColor
import app.graphics2.argbToColorValue
import app.sorting.ComparisonHelper
import app.ui.utils.orFalse
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import catalog2.Nameplate
import catalog2.NameplateCode
import catalog2.NameplateColor
import catalog2.NameplateId
import catalog2.NameplateStyle
import catalog2.NameplateType
import network.dto.ProductMapper

/**
 * Builds a DetailedBrand; a missing fullDescription falls back to description, then to an empty
 * string.
 */
fun BrandResponse.toBrand() = DetailedBrand(
    BrandId(id),
    BrandCode(code),
    name,
    description ?: "",
    fullDescription ?: description ?: "",
    nameplates = nameplates.orEmpty().map {
        Nameplate(
            id = NameplateId(it.id),
            name = it.name,
            code = NameplateCode(it.code),
            style = NameplateType.StandardNameplateType(
                color = when (it.color?.uppercase()) {
                    "SILVER" -> NameplateColor.SILVER
                    "BLUE" -> NameplateColor.BLUE
                    "GOLD" -> NameplateColor.GOLD
                    "LIME" -> NameplateColor.LIME
                    else -> NameplateColor.UNKNOWN
                },
                style = when (it.view) {
                    1 -> NameplateStyle.TAG
                    2 -> NameplateStyle.LABEL
                    else -> NameplateStyle.UNKNOWN
                },
                colorText = it.colorText?.takeIf { color -> color.isNotEmpty() }
                    ?.let { colorText -> ComposeColor(argbToColorValue(Color.parseColor(colorText))) }
            )
        )
    },

    logoBlock = when {
        // A logo block exists only when hasSis is true and sis is present. The structure entry of
        // type 4 supplies it, and it falls back to opaque white with empty media and url.
        hasSis.orFalse() && sis != null -> {
            sis.structure.find { it.type == 4 }?.logo
                ?.toLogo() ?: NorneZaLogoBlock("#FFFFFFFF", "", "")
        }

        else -> null
    },
    norneZaInfo = when {
        hasSis.orFalse() && sis != null -> {
            // Top-level categories start at hierarchy level 1.
            val categories = sis.categories.map { it.toCategory(1) }

            // Type 4 entries are dropped here because they already served as the logo.
            val sortedBlocks = sis.structure.sortedWith { a, b ->
                ComparisonHelper.compareNullable(
                    a.sort,
                    b.sort
                )
            }.filter {
                it.type != 4
            }

            // mapNotNull drops unknown types and type 3 entries without a bundle.
            val blocks: MutableList<NorneZaBlock> = sortedBlocks.mapNotNull {
                when (it.type) {
                    1 -> NorneZaBlock.NorneZaBannerBlock(
                        it.banners.orEmpty().map {
                            BannerResponseMapper.toBannerModel(
                                it
                            )
                        }
                    )

                    // Strips an embedded <style> section from the text
                    2 -> NorneZaBlock.NorneZaTextBlock(it.text?.let {
                        // Cuts from the first "<style>" through the end of the first "</style>" (8
                        // characters long).
                        if (it.contains("<style>"))
                            it.removeRange(
                                it.indexOf("<style>"),
                                it.indexOf("</style>") + 8
                            )
                        else it
                    } ?: "")

                    3 -> it.bundle?.let { b ->
                        NorneZaBlock.NorneZaBundleBlock(
                            bundleCode = b.code,
                            bundleName = b.name,
                            products = b.products.map { ProductMapper.toProduct(it, false) }
                        )
                    }

                    4 -> NorneZaBlock.NorneZaButtonBlock(it.buttonName ?: "").takeUnless {
                        categories.isEmpty()
                    }

                    6 -> NorneZaBlock.NorneZaListingBlock(it.listingName ?: "")
                    else -> null
                }
            }.toMutableList()

            when {
                // With categories but no button block, a nameless button goes at index 1, after
                // the first block.
                !blocks.any { it is NorneZaBlock.NorneZaButtonBlock }
                        && categories.isNotEmpty() -> {
                    blocks.apply {
                        add(1, NorneZaBlock.NorneZaButtonBlock(null))
                    }
                }

                else -> {
                    // Moves a listing block that is not already last to the end
                    if (blocks.isNotEmpty()) {
                        val last = blocks.last()
                        if (blocks.find { it is NorneZaBlock.NorneZaListingBlock && it != last } != null
                        ) {
                            blocks.apply {
                                val listingBlock =
                                    find { it is NorneZaBlock.NorneZaListingBlock }
                                listingBlock?.let {
                                    remove(listingBlock)
                                    add(listingBlock)
                                }
                            }
                        }
                    }
                }
            }

            NorneZaInfo(
                categories,
                blocks
            )
        }

        else -> null
    }
)

/**
 * Null fields become opaque white and empty strings.
 */
fun NorneZaLogo.toLogo() = NorneZaLogoBlock(
    color ?: "#FFFFFFFF", mobileMedia ?: "", url ?: ""
)

/**
 * Each nesting step adds one to level, so children of a level 1 category get 2. Null subcategories
 * become an empty list.
 */
fun CategoryResponse.toCategory(level: Int): Category = Category(
    id = CategoryId(id),
    code = CategoryCode(code),
    name = name,
    null,
    subcategories = subcategories?.map { it.toCategory(level + 1) }.orEmpty(),
    hierarchy = level,
    pageId = pageId
)
