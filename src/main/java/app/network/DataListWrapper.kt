package app.network

/** A data wrapper whose data is a list. */
typealias DataListWrapper<T> = DataWrapper<List<T>>
