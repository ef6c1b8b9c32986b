/*
 * Describes a catalog category as an immutable, serializable tree node and holds hard-coded
 * category trees built from it. Each Category holds its child categories directly in
 * subcategories, so a whole tree is reached from its root list. The level field records depth and
 * is set by hand: 1 for roots, 2 for their children and 3 below that. The companion builds the
 * leaf lists first and then passes them into the parents that contain them, so each list must be
 * declared after every list it uses. When a node is encoded with kotlinx.serialization, its
 * children are nested inside it recursively.
 */
package catalog2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName replaces the Kotlin qualified name as the name kotlinx.serialization uses for
 * this class. Renaming or moving the class therefore leaves that name unchanged, while editing the
 * string changes it. Only the seven constructor properties are encoded, never the companion lists.
 * As a data class, equality is structural over all fields, including the full subcategories tree,
 * so two nodes with the same name but different ids, such as 511 and 516, are not equal. pageId
 * defaults to null, and no entry in this file sets it.
 */
@Serializable
@SerialName("com.valnodor.mobileapp.core.common_domain.Category")
data class Category(
    val categoryId : CategoryId,
    val categoryCode : CategoryCode,
    val name : String,
    val image : String?,
    val subcategories: List<Category>,
    val level: Int,
    val pageId: Long? = null,
){

    /**
     * Companion values are built eagerly, in declaration order, when the companion is first
     * initialized. In every entry the category code is "category_" followed by the id digits, for
     * example CategoryId(6113L) with "category_6113". Nothing here derives one from the other, so
     * keep the two in step when adding entries.
     */
    companion object {
        /**
         * Eight level-3 leaves with ids 5111 to 5118. This exact list object becomes the children
         * of category 511 in perfumeSubcategories.
         */
        val skinCareSubcategories = listOf(
            Category(CategoryId(5111L), CategoryCode("category_5111"), "Праймеры", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5112L), CategoryCode("category_5112"), "Тональнй крем", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5113L), CategoryCode("category_5113"), "Компактная пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5114L), CategoryCode("category_5114"), "Рассыпчатая пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5115L), CategoryCode("category_5115"), "Корректор", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5116L), CategoryCode("category_5116"), "Средства с эффектом загара", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5117L), CategoryCode("category_5117"), "Румяна", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5118L), CategoryCode("category_5118"), "Хайлайтеры / люминайзеры", Category.AssetIcon, emptyList(), level = 3)
        )
        /**
         * Eight level-3 leaves with ids 5211 to 5218, used as the children of category 512. They
         * repeat the names of skinCareSubcategories but differ by id and code.
         */
        val nicheSubcategories = listOf(
            Category(CategoryId(5211L), CategoryCode("category_5211"), "Праймеры", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5212L), CategoryCode("category_5212"), "Тональнй крем", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5213L), CategoryCode("category_5213"), "Компактная пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5214L), CategoryCode("category_5214"), "Рассыпчатая пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5215L), CategoryCode("category_5215"), "Корректор", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5216L), CategoryCode("category_5216"), "Средства с эффектом загара", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5217L), CategoryCode("category_5217"), "Румяна", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(5218L), CategoryCode("category_5218"), "Хайлайтеры / люминайзеры", Category.AssetIcon, emptyList(), level = 3)
        )
        /**
         * Seven level-2 nodes with ids 511 to 517 that form the children of root 50. Only 511 and
         * 512 have children, taken from the two lists above, which is why this list is declared
         * after them; the other five are leaves.
         */
        val perfumeSubcategories = listOf(
            Category(CategoryId(511L), CategoryCode("category_511"), "Женские ароматы", Category.AssetIcon, skinCareSubcategories, level = 2),
            Category(CategoryId(512L), CategoryCode("category_512"), "Нишевая парфюмерия", Category.AssetIcon, nicheSubcategories, level = 2),
            Category(CategoryId(513L), CategoryCode("category_513"), "Возьмите с собой", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(514L), CategoryCode("category_514"), "Наборы", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(515L), CategoryCode("category_515"), "Мужские ароматы", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(516L), CategoryCode("category_516"), "Женские ароматы", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(517L), CategoryCode("category_517"), "Женские ароматы", Category.AssetIcon, emptyList(), level = 2),
        )

        /**
         * Eight level-3 leaves, ids 6111 to 6118, used as the children of category 611 in
         * makeupSubcategories.
         */
        val toneSubcategories = listOf(
            Category(CategoryId(6111L), CategoryCode("category_6111"), "Праймеры", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6112L), CategoryCode("category_6112"), "Тональнй крем", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6113L), CategoryCode("category_6113"), "Компактная пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6114L), CategoryCode("category_6114"), "Рассыпчатая пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6115L), CategoryCode("category_6115"), "Корректор", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6116L), CategoryCode("category_6116"), "Средства с эффектом загара", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6117L), CategoryCode("category_6117"), "Румяна", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6118L), CategoryCode("category_6118"), "Хайлайтеры / люминайзеры", Category.AssetIcon, emptyList(), level = 3)
        )

        /**
         * Eight level-3 leaves, ids 6211 to 6218, used as the children of category 612 in
         * makeupSubcategories.
         */
        val lipSubcategories = listOf(
            Category(CategoryId(6211L), CategoryCode("category_6211"), "Праймеры", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6212L), CategoryCode("category_6212"), "Тональнй крем", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6213L), CategoryCode("category_6213"), "Компактная пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6214L), CategoryCode("category_6214"), "Рассыпчатая пудра", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6215L), CategoryCode("category_6215"), "Корректор", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6216L), CategoryCode("category_6216"), "Средства с эффектом загара", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6217L), CategoryCode("category_6217"), "Румяна", Category.AssetIcon, emptyList(), level = 3),
            Category(CategoryId(6218L), CategoryCode("category_6218"), "Хайлайтеры / люминайзеры", Category.AssetIcon, emptyList(), level = 3)
        )

        /**
         * Nine level-2 nodes, ids 611 to 619, forming the children of root 60. Only 611 and 612
         * carry children, so this list depends on toneSubcategories and lipSubcategories being
         * initialized first.
         */
        val makeupSubcategories = listOf(
            Category(CategoryId(611L), CategoryCode("category_611"), "Тон", Category.AssetIcon, toneSubcategories, level = 2),
            Category(CategoryId(612L), CategoryCode("category_612"), "Губы", Category.AssetIcon, lipSubcategories, level = 2),
            Category(CategoryId(613L), CategoryCode("category_613"), "Брови", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(614L), CategoryCode("category_614"), "Глаза", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(615L), CategoryCode("category_615"), "Водостойкий макияж", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(616L), CategoryCode("category_616"), "Снятие макияжа", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(617L), CategoryCode("category_617"), "Косметика", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(618L), CategoryCode("category_618"), "Аксессуары", Category.AssetIcon, emptyList(), level = 2),
            Category(CategoryId(619L), CategoryCode("category_619"), "Наборы", Category.AssetIcon, emptyList(), level = 2),
        )

        /**
         * Two level-1 roots, 50 and 60, that join the lists above into one tree of three levels.
         * For example, walking from here, root 60 leads to 611, which leads to leaves 6111 to
         * 6118, so a change to any of those lists shows up in this tree.
         */
        val perfumeRootCategories = listOf(
            Category(CategoryId(50L), CategoryCode("category_50"), "Парфюмерия", Category.AssetIcon, perfumeSubcategories, level = 1),
            Category(CategoryId(60L), CategoryCode("category_60"), "Макияж", Category.AssetIcon, makeupSubcategories, level = 1),
        )

        /**
         * A separate two-level tree that shares no list with perfumeRootCategories. Its roots are
         * 81 to 84: 81 has children 811 to 815, 82 has children 821 to 825, and 83 and 84 have
         * none. Its entries use named arguments and pass an explicit image string rather than
         * AssetIcon.
         */
        val topLevelCategories = listOf(
            Category(
                categoryId = CategoryId(81L),
                categoryCode = CategoryCode("category_81"),
                name = "ЖЕНСКИЕ АРОМАТЫ",
                image = "",
                subcategories = listOf(
                    Category(
                        categoryId = CategoryId(811L),
                        categoryCode = CategoryCode("category_811"),
                        name = "JOY BY DIOR",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(812L),
                        categoryCode = CategoryCode("category_812"),
                        name = "J`ADORE",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(813L),
                        categoryCode = CategoryCode("category_813"),
                        name = "MISS DIOR",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(814L),
                        categoryCode = CategoryCode("category_814"),
                        name = "POISON",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(815L),
                        categoryCode = CategoryCode("category_815"),
                        name = "DIOR ADDICT",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                ),

                level = 1
            ),
            Category(
                categoryId = CategoryId(82L),
                categoryCode = CategoryCode("category_82"),
                name = "МУЖСКИЕ АРОМАТЫ",
                image = "",
                subcategories = listOf(
                    Category(
                        categoryId = CategoryId(821L),
                        categoryCode = CategoryCode("category_821"),
                        name = "JOY BY DIOR",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(822L),
                        categoryCode = CategoryCode("category_822"),
                        name = "J`ADORE",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(823L),
                        categoryCode = CategoryCode("category_823"),
                        name = "MISS DIOR",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(824L),
                        categoryCode = CategoryCode("category_824"),
                        name = "POISON",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                    Category(
                        categoryId = CategoryId(825L),
                        categoryCode = CategoryCode("category_825"),
                        name = "DIOR ADDICT",
                        image = "",
                        subcategories = emptyList(),
                        level = 2
                    ),
                ),
                level = 1
            ),
            Category(
                categoryId = CategoryId(83L),
                categoryCode = CategoryCode("category_83"),
                name = "МАКИЯЖ",
                image = "",
                subcategories = emptyList(),
                level = 1
            ),
            Category(
                categoryId = CategoryId(84L),
                categoryCode = CategoryCode("category_84"),
                name = "УХОД ЗА КОЖЕЙ",
                image = "",
                subcategories = emptyList(),
                level = 1
            )
        )
        private const val AssetIcon = "file:///android_asset/catalog/category_mock.webp"
    }
}
