/*
 * Converts a brand network response into the domain DetailedBrand, turning its optional brand-page
 * structure into a logo and an ordered list of content blocks. The logo and block info are filled
 * only when hasSis is true and sis is present; otherwise both are null. Structure entries are
 * sorted by their sort value and mapped by numeric type into block variants. The block list is
 * then adjusted so that a category button exists or a listing block ends up last. Categories are
 * converted recursively, each with its nesting level.
 */
package app.brand.dto

import app.brand2.DetailedBrand
import app.brand2.NorneZaBlock
import app.brand2.NorneZaInfo
import app.brand2.NorneZaLogoBlock
import app.content.dto.toBannerModel
import app.sorting.ComparisonHelper
import app.ui.utils.orFalse
import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Category
import catalog2.CategoryCode
import catalog2.CategoryId
import network.dto.mapItem
import network.dto.mapProduct

/**
 * A missing description becomes "", and fullDescription falls back to description, then to "".
 * Nameplates that mapItem maps to null are dropped.
 */
fun BrandResponse.toDomain() = DetailedBrand(
    BrandId(id),
    BrandCode(code),
    name,
    description ?: "",
    fullDescription ?: description ?: "",
    nameplates = nameplates.orEmpty().mapNotNull(::mapItem),

    logo = when {
        hasSis.orFalse() && sis != null -> {
            // The first structure entry of type 4 supplies the logo. If that entry or its logo is
            // missing, a default block with the "#FFFFFFFF" colour and empty media and URL is
            // used.
            sis.structure.find { it.type == 4 }?.logo
                ?.toLogo() ?: NorneZaLogoBlock("#FFFFFFFF", "", "")
        }

        else -> null
    },
    norneZaInfo = when {
        hasSis.orFalse() && sis != null -> {
            // Top-level categories start at level 1.
            val categories = sis.categories.map { it.toCategory(1) }

            // Entries are ordered with ComparisonHelper.compareNullable on sort. Type 4 entries
            // are then excluded, since they only feed the logo.
            val sortedBlocks = sis.structure.sortedWith { a, b ->
                ComparisonHelper.compareNullable(
                    a.sort,
                    b.sort
                )
            }.filter {
                it.type != 4
            }

            // Entries of an unlisted type, and bundle entries without a bundle, yield no block.
            val blocks: MutableList<NorneZaBlock> = sortedBlocks.mapNotNull {
                when (it.type) {
                    1 -> NorneZaBlock.NorneZaBannerBlock(
                        it.banners.orEmpty().map {
                            it.toBannerModel()
                        }
                    )

                    // Strips an embedded <style> section from the text
                    2 -> NorneZaBlock.NorneZaTextBlock(it.text?.let {
                        if (it.contains("<style>"))
                            it.removeRange(
                                it.indexOf("<style>"),
                                it.indexOf("</style>") + 8
                            )
                        else it
                    } ?: "")

                    3 -> it.bundle?.let { b ->
                        NorneZaBlock.NorneZaBundleBlock(
                            code = b.code,
                            name = b.name,
                            products = b.products.map { mapProduct(it, false) }
                        )
                    }

                    4 -> NorneZaBlock.NorneZaButtonBlock(it.buttonName ?: "").takeUnless {
                        categories.isEmpty()
                    }

                    6 -> NorneZaBlock.NorneZaListingBlock(it.listingName ?: "")
                    else -> null
                }
            }.toMutableList()

            // Example: blocks [banner, text] with categories and no button become [banner, button,
            // text].
            when {
                // With categories but no button block, a nameless button goes at index 1, after
                // the first block, or alone when there is no block.
                !blocks.any { it is NorneZaBlock.NorneZaButtonBlock }
                        && categories.isNotEmpty() -> {
                    blocks.apply {
                        add(1.coerceAtMost(size), NorneZaBlock.NorneZaButtonBlock(null))
                    }
                }

                else -> {
                    // Moves a listing block that is not already last to the end
                    if (blocks.isNotEmpty()) {
                        val last = blocks.last()
                        // If any listing block is not the last element, the first listing block
                        // found is moved to the end. For example, [listing, text] becomes [text,
                        // listing].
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
 * A missing colour defaults to "#FFFFFFFF", and missing media and URL default to "".
 */
fun NorneZaLogo.toLogo() = NorneZaLogoBlock(
    color ?: "#FFFFFFFF", mobileMedia ?: "", url ?: ""
)

/**
 * Each subcategory sits one level deeper than its parent, and null subcategories give an empty
 * list. The fourth argument is always passed as null.
 */
fun CategoryResponse.toCategory(level: Int): Category = Category(
    categoryId = CategoryId(id),
    categoryCode = CategoryCode(code),
    name = name,
    null,
    subcategories = subcategories?.map { it.toCategory(level + 1) }.orEmpty(),
    level = level,
    pageId = pageId
)
