package app.inapp

import models.ContentRequest

/**
 * Fetching and cancelling share the id key, and fetchContent suspends while cancelFetching does
 * not.
 */
interface ContentFetcher {
    /**
     * Fetches content for the given id
     * @param id Content ID
     * @param request Content request
     */
    suspend fun fetchContent(id: String, request: ContentRequest): Boolean

    /**
     * Cancels fetching content for the given id
     * @param id Content ID
     */
    fun cancelFetching(id: String)
}
