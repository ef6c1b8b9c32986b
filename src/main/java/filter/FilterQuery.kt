package filter

/** The filter values as the store filter screen names them. */
typealias FilterQuery = FilterValues
