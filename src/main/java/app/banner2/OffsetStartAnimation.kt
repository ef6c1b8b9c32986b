package app.banner2

/** The side a scrolling line starts from; drawLine restarts its scroll when it changes. */
enum class OffsetStartAnimation {
    Right,
}
