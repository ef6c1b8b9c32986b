package u5

/** Decompose ChildSlot under its minified name. */
typealias a_2<C, T> = com.arkivanov.decompose.router.slot.ChildSlot<C, T>
