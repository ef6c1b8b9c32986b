package app.widgets

/**
 * Button looks. Secondary is outlined like SecondaryLight; Invert is the light fill of
 * SecondaryBlack, for buttons over dark content.
 */
enum class ButtonStyle {
    Primary,
    PrimaryWhite,
    Secondary,
    SecondaryLight,
    SecondaryBlack,
    Icon,
    TextOnly,
    NorneZa,
    Invert,
}

/** Button sizes: width, height, spinner and text style follow from these. */
enum class ButtonSize {
    Large,
    Medium,
    Small,
}

/** How a button draws its icons: tinted with the text colour, or in the drawable's own colours. */
enum class AppButtonContent {
    Icon,
    Image,
}

typealias AppButtonStyle = ButtonStyle

typealias AppButtonSize = ButtonSize
