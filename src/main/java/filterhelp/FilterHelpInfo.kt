package filterhelp

import dev.icerock.moko.resources.desc.StringDesc

/** The help dialog of a filter property: its title and its text. */
data class FilterHelpInfo(
    val title: StringDesc,
    val text: StringDesc,
)
