package app.catalog.filters

/** The confirm button's label once filters are checked: apply N filters, show N, or scroll the list. */
enum class ConfirmButtonType {
    Primary,
    Secondary,
    Tertiary,
}
