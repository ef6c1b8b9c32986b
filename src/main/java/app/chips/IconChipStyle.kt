package app.chips

/** The look AppIconButton may ask of its IconChip; no caller sets one, so the chip keeps its own. */
class IconChipStyle
