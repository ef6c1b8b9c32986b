package core.domain

/** Key the events filter panel selects by (GarmeLixComponent); compared by value. */
@JvmInline
value class EventCategoryCode(val value: String)
