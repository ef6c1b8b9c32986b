package catalog2

import cj.FavoriteSource

interface FlowHolder {

    /**
     * Returns the same source type as Repository.source().
     */
    fun flow(): FavoriteSource
}
