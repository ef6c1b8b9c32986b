package shop.catalog

/**
 * Какой экран показан для данных категорий
 * @param productIds идентификаторы продуктовых блоков экрана
 * @param params параметры, передаваемые для отрисовки экрана
 * @param imageCode строка-идентификатор изображения экрана, может быть null
 */
sealed class CategoryScreen(
    val productIds: List<String>,
    val params: Map<String, Any>,
    val imageCode: String?
) {
    /**
     * Экран с содержимым второго уровня категории
     */
    data class Categories2Level(
        val categories: List<String>
    ) : CategoryScreen(
        productIds = Pair("andr_menu2_25_prd_fix_1-2", "andr_menu2_25_prd_fix_2-2").toList(),
        params = mapOf("categories" to categories),
        imageCode = null
    )

    /**
     * Экран с содержимым третьего уровня категории
     */
    data class Categories3Level(
        val categories: ArrayList<String>
    ) : CategoryScreen(
        productIds = Pair("andr_menu3_25_prd_fix_1-2", "andr_menu3_25_prd_fix_2-2").toList(),
        params = mapOf("categories" to categories),
        imageCode = null
    )

    /**
     * First-level category list; unlike the Categories screens it also sets an image id, so
     * imageCode is never null for list screens.
     */
    data class CategoryList1Level(
        val categories: List<String>
    ) : CategoryScreen(
        productIds = Pair("andr_ctg1_25_prd_fix_1-2", "andr_ctg1_25_prd_fix_2-2").toList(),
        params = mapOf("categories" to categories),
        imageCode = "andr_ctg1_25_img_fix_1-1"
    )

    /**
     * Second-level list; every screen keeps its category list in params under the "categories"
     * key, next to two product block ids.
     */
    data class CategoryList2Level(
        val categories: ArrayList<String>
    ) : CategoryScreen(
        productIds = Pair("andr_ctg2_25_prd_fix_1-2", "andr_ctg2_25_prd_fix_2-2").toList(),
        params = mapOf("categories" to categories),
        imageCode = "andr_ctg2_25_img_fix_1-1"
    )

    /**
     * Third-level list, built the same way with its own fixed ids.
     */
    data class CategoryList3Level(
        val categories: ArrayList<String>
    ) : CategoryScreen(
        productIds = Pair("andr_ctg3_25_prd_fix_1-2", "andr_ctg3_25_prd_fix_2-2").toList(),
        params = mapOf("categories" to categories),
        imageCode = "andr_ctg3_25_img_fix_1-1"
    )
}
