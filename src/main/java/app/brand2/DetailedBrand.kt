/*
 * Defines the detailed brand record and builds sample instances of it. create supplies fixed
 * description text and leaves logo and extra info null. It picks the Dior code when the name is
 * exactly "Dior" and a brand_<id> code otherwise. SAMPLE and sampleBrands both go through create,
 * so edits there reach every sample.
 */
package app.brand2

import catalog2.BrandCode
import catalog2.BrandId
import catalog2.Nameplate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import norneza.DiorBrandType

/**
 * The explicit serial name fixes the type identifier in serialized output, independent of the
 * Kotlin package.
 */
@Serializable
@SerialName("com.example.mobileapp.features.catalog.domain.brands.DetailedBrand")
data class DetailedBrand(
  val id: BrandId,
  val code: BrandCode,
  val name: String,
  val description: String,
  val fullDescription: String,
  val nameplates: List<Nameplate>,
  val logo: NorneZaLogoBlock? = null,
  val norneZaInfo: NorneZaInfo? = null
) {
  companion object {

    /**
     * Built once with the companion: id 1, Dior code, no nameplates.
     */
    val SAMPLE: DetailedBrand = create(1L, "Dior", emptyList())

    fun create(id: Long, name: String, nameplates: List<Nameplate>) = DetailedBrand(
      id = BrandId(id),
      code = if (name == "Dior") DiorBrandType.DIOR.code else BrandCode("brand_$id"),
      name = name,
      description = "Description",
      fullDescription = "Рожденная творческим воображением двух друзей из Марселя, история Compagnie de Provence началась в 1990 году.\n\nСледуя традициям аутентичного рецепта изготовления, легендарное кусковое марсельское мыло получает свое новое воплощение в жидком виде. Формулы просты, но эффективны: насыщенные натуральными растительными маслами, коллекции продуктов дарят не только результат, но и качественный уход за кожей.\n\nВдохновитесь образом Прованса и откройте для себя Compagnie de Provence. Это больше, чем французский бренд, это стиль жизни – солнечный и счастливый.\n\nРожденная творческим воображением двух друзей из Марселя, история Compagnie de Provence началась в 1990 году. Следуя традициям аутентичного рецепта изготовления, легендарное кусковое марсельское мыло получает свое новое воплощение в жидком виде.\n\nФормулы просты, но эффективны: насыщенные натуральными растительными маслами, коллекции продуктов дарят не только результат, но и качественный уход за кожей. Вдохновитесь образом Прованса и откройте для себя Compagnie de Provence. \nФормулы просты, но эффективны: насыщенные натуральными растительными маслами, коллекции продуктов дарят не только результат, но и качественный уход за кожей.",
      nameplates = nameplates,
      logo = null,
      norneZaInfo = null
    )

    fun sampleBrands(): ArrayList<DetailedBrand> {
      val value = listOf(
        "Cow",
        "5454",
        "Cap",
        "Аппле",
        "Банан",
        "Апрель",
        "zebra",
        "121",
        "Dior"
      )
      // Doubling gives 18 entries, indices 0 to 17, so each name appears twice with different ids.
      val value1 = value + value

      return value1.mapIndexed { i, name ->
        val nameplatesList: List<Nameplate> = when {
          // Order matters: even indices win, so 6 and 12 get SAMPLE_FIRST, and only odd multiples
          // of 3 (3, 9, 15) reach SAMPLE_SECOND.
          i % 2 == 0 -> listOf(Nameplate.SAMPLE_FIRST)
          i % 3 == 0 -> listOf(Nameplate.SAMPLE_SECOND)
          else -> emptyList()
        }
        create(i.toLong(), name, nameplatesList)
      }.toCollection(ArrayList())
    }
  }
}
