package app.theme

/**
 * A plain class, so two instances compare equal only when they are the same object.
 */
class AppTypography(
    val title: TitleTypography,
    val body: BodyTypography,
    val caption: CaptionTypography,
    val button: ButtonTypography,
    val input: InputTypography,
    val tags: TagsTypography,
    val link: LinkTypography,
) {
    /** The title styles, as the screens that say `heading` read them. */
    val heading: TitleTypography get() = title
}
