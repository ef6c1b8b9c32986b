package app.banner2

/** The arrow button's look: drawn in a circle outline, or the bare arrow. */
enum class ButtonVariant {
    OUTLINED,
    PLAIN,
}
