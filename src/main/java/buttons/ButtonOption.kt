/*
 * A closed set of four button variants, each a data class holding only its display name, so a when
 * over them can be exhaustive.
 */
package buttons

sealed interface ButtonOption {
    val buttonName: String

    data class ExtraordinaryCollection(override val buttonName: String) : ButtonOption

    data class GarmeLix(override val buttonName: String) : ButtonOption

    data class Discounts(override val buttonName: String) : ButtonOption

    data class Ecsclusive(override val buttonName: String) : ButtonOption
}
