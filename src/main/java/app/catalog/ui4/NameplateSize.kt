package app.catalog.ui4

/** The height of a nameplate (Nameplate): Normal is 24dp, Small 16dp. */
enum class NameplateSize {
    Normal,
    Small,
}
