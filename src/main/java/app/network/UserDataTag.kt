package app.network

/** Every replica holding the signed-in user's data: the tag the favourites' replica carries. */
typealias UserDataTag = SingletonHolderR
