/*
 * Holds the category tree of the shop-in-shop: each DiorCategory node carries its code, name,
 * lines and children, and the companion builds one fixed tree of four roots. The search helpers in
 * CategorySearch walk rootCategories depth first and match nodes by categoryCode or by a DiorLine
 * in lines, so lookups depend on codes, not ids. The first two roots list lines and have no
 * children, while the other two have children and no lines, so a line lookup over this tree can
 * only end at one of the first two. Equality, hashing and the text form each cover the whole
 * subtree.
 */
package norneza

import catalog2.CategoryCode
import catalog2.CategoryCode.Companion.CategoryCodeCompanion
import catalog2.CategoryId

/**
 * A node of the category tree whose properties are all val. categoryCodes is empty in every node
 * of rootCategories, so findCategoryCodesByCode returns an empty list, not null, when the code is
 * found there. toShort treats a node as showing lines when lines is non-empty and as having
 * subcategories when subCategories is non-empty.
 */
class DiorCategory(
    //id в каталоге
    val categoryId: CategoryId,

    //Код категории
    val categoryCode: CategoryCode,

    val name: String,

    //Модели (линейки), относящиеся к категории
    val lines: List<DiorLine>,

    //Коды категорий
    val categoryCodes: List<String>,

    val subCategories: List<DiorCategory>,
) {

    companion object {

        /**
         * Built once by the run block when the companion is first initialized, and every later
         * read shares the same list and nodes. Order matters for lookups, because find and forEach
         * stop at the first match in list order, searching depth first.
         */
        val rootCategories: List<DiorCategory> = run {

                // Each line is created once and placed in a single category. DiorLine equality
                // rests only on value, so findCategoryByLine also matches a separately built
                // DiorLine with the same text.
                val joyByDior = DiorLine("JOY BY DIOR")
                val jAdore = DiorLine("J`ADORE")
                val missDior = DiorLine("MISS DIOR")
                val poison = DiorLine("POISON")
                val diorAddict = DiorLine("DIOR ADDICT")
                val dune = DiorLine("DUNE")
                val dolceVita = DiorLine("DOLCE VITA")
                val diorHoseEssence = DiorLine("ТВОРЕНИЯ ГОСПОДИНА DIOR")

                // SAUVAGE and EAU SAUVAGE have different values, so they count as different lines
                // under equality.
                val sauvage = DiorLine("SAUVAGE")

                val diorHomme = DiorLine("DIOR HOMME")
                val fahrenheit = DiorLine("FAHRENHEIT")
                val eauSauvage = DiorLine("EAU SAUVAGE")
                val higher = DiorLine("HIGHER")

                // Kept in its own val and then placed first in the root list. It has no
                // subcategories, so lineHolder stops here: a search by the line JOY BY DIOR yields
                // this node, and its short form has hasSubcategory false and hasLines true.
                val parfumCategory = DiorCategory(
                    categoryId = CategoryId(0),
                    categoryCode = CategoryCodeCompanion.DIOR_WOMEN.value,
                    name = "ЖЕНСКИЕ АРОМАТЫ",
                    lines = listOf(
                        joyByDior, jAdore, missDior, poison, diorAddict, dune, dolceVita, diorHoseEssence
                    ),
                    subCategories = emptyList(), categoryCodes = emptyList()
                )

                // Root order is women, men, make-up, skin care. Root codes come from
                // CategoryCodeCompanion, while nested codes are built from literal strings. Worked
                // example: findParents for the short form of tonalnye_sredstva builds the path
                // [tonalnye_sredstva, lico, make-up root], drops the node itself and returns
                // [lico, make-up root]. findRootCategoryByCode with the same code returns the
                // make-up root.
                listOf(
                    parfumCategory,
                    DiorCategory(
                        categoryId = CategoryId(1),
                        categoryCode = CategoryCodeCompanion.DIOR_MEN.value,
                        name = "МУЖСКИЕ АРОМАТЫ",
                        categoryCodes = emptyList(),
                        lines = listOf(
                            sauvage, diorHomme, fahrenheit, eauSauvage, higher
                        ),
                        subCategories = emptyList()
                    ),
                    DiorCategory(
                        categoryId = CategoryId(2),
                        categoryCode = CategoryCodeCompanion.DIOR_MAKE_UP.value,
                        name = "МАКИЯЖ",
                        lines = emptyList(),
                        categoryCodes = emptyList(),
                        subCategories = listOf(
                            DiorCategory(
                                categoryId = CategoryId(4),
                                categoryCode = CategoryCode("lico"),
                                name = "Лицо",
                                lines = emptyList(),
                                categoryCodes = emptyList(),
                                subCategories = listOf(
                                    DiorCategory(
                                        categoryId = CategoryId(5),
                                        categoryCode = CategoryCode("praymery_dlya_lica"),
                                        name = "Праймеры для лица",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    ),
                                    DiorCategory(
                                        categoryId = CategoryId(6),
                                        categoryCode = CategoryCode("tonalnye_sredstva"),
                                        name = "Тональные средства",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    ),
                                    DiorCategory(
                                        categoryId = CategoryId(5),
                                        categoryCode = CategoryCode("maskiruyushchie_sredstva"),
                                        name = "Маскирующие средства",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    )
                                )
                            ),
                            DiorCategory(
                                categoryId = CategoryId(11),
                                categoryCode = CategoryCode("glaza"),
                                name = "Глаза",
                                lines = emptyList(),
                                categoryCodes = emptyList(),
                                subCategories = listOf(
                                    DiorCategory(
                                        categoryId = CategoryId(12),
                                        categoryCode = CategoryCode("praymery_dlya_glaz"),
                                        name = "Праймеры для глаз",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    ),
                                    DiorCategory(
                                        categoryId = CategoryId(13),
                                        categoryCode = CategoryCode("tushi_dlya_resnic"),
                                        name = "Туши для ресниц",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    ),
                                    DiorCategory(
                                        categoryId = CategoryId(14),
                                        categoryCode = CategoryCode("teni_dlya_vek"),
                                        name = "Тени для век",
                                        lines = emptyList(),
                                        categoryCodes = emptyList(),
                                        subCategories = emptyList()
                                    )
                                )
                            )
                        )
                    ),
                    DiorCategory(
                        categoryId = CategoryId(3),
                        categoryCode = CategoryCodeCompanion.DIOR_SKIN_CARE.value,
                        name = "УХОД ЗА КОЖЕЙ",
                        lines = emptyList(),
                        categoryCodes = emptyList(),
                        subCategories = listOf(
                            DiorCategory(
                                categoryId = CategoryId(26),
                                categoryCode = CategoryCode("vosstanovlenie_i_sovershenstvo"),
                                name = "Восстановление и совершенство",
                                lines = emptyList(),
                                categoryCodes = emptyList(),
                                subCategories = emptyList()
                            ),
                            DiorCategory(
                                categoryId = CategoryId(26),
                                categoryCode = CategoryCode("kompleksnyy_omolazhivayushchiy"),
                                name = "Комплексный омолаживающий уход за кожей",
                                lines = emptyList(),
                                categoryCodes = emptyList(),
                                subCategories = emptyList()
                            ),
                            DiorCategory(
                                categoryId = CategoryId(26),
                                categoryCode = CategoryCode("zamedlenie_poyavleniya"),
                                name = "Замедление появления признаков возраста",
                                lines = emptyList(),
                                categoryCodes = emptyList(),
                                subCategories = emptyList()
                            )
                        )
                    )
                )
            }

    }

    /**
     * Structural equality over every property. Lines compare by their value strings and
     * subCategories compare recursively, so two nodes are equal only when their whole subtrees
     * match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DiorCategory) return false

        if (categoryId != other.categoryId) return false
        if (categoryCode != other.categoryCode) return false
        if (name != other.name) return false
        if (lines != other.lines) return false
        if (categoryCodes != other.categoryCodes) return false
        if (subCategories != other.subCategories) return false

        return true
    }

    /**
     * Combines the same six properties as equals, in the same order, with the multiplier 31, so
     * equal nodes get equal hashes. The cost grows with subtree size because subCategories hashes
     * recursively.
     */
    override fun hashCode(): Int {
        var result = categoryId.hashCode()
        result = 31 * result + categoryCode.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + lines.hashCode()
        result = 31 * result + categoryCodes.hashCode()
        result = 31 * result + subCategories.hashCode()
        return result
    }

    /**
     * Prints the whole subtree, because the list calls each child's toString. For a root such as
     * make-up, that means every nested node is printed.
     */
    override fun toString(): String =
        "DiorCategory(categoryId=$categoryId, categoryCode=$categoryCode, name=$name, lines=$lines, categoryCodes=$categoryCodes, subCategories=$subCategories)"
}

/** The name the shop-in-shop's bottom sheet gives a category of the tree. */
typealias ShopCategory = DiorCategory

/** The name the shop-in-shop's category screen gives a category of the tree. */
typealias NorneZaCategory = DiorCategory
