package app.theme

/**
 * This is the full palette. isLight defaults to true, so a dark palette must pass false
 * explicitly.
 */
data class CustomColors(
    val isLight: Boolean = true,
    val common: CommonColors,
    val text: TextColors,
    val icon: IconColors,
    val button: ButtonColors,
    val input: InputColors,
    val gradient: Gradients,
    val stroke: StrokeColors,
    val fill: FillColors
) {
    /** The icon colours, as the screens that say `icons` read them. */
    val icons: IconColors get() = icon

    /** The text colours, as the screens that say `primary` read them. */
    val primary: TextColors get() = text

    /** The gradients, as the screens that say `gradients` read them. */
    val gradients: Gradients get() = gradient

    /** The colours that the screens read by role (accent, surface, the loyalty tiers). */
    val palette: Palette get() = Palette(this)
}
