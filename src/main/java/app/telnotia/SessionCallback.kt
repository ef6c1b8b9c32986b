package app.telnotia

/**
 * Contract for a session listener that supplies contract params, receives updates and is told when
 * ready.
 */
interface SessionCallback {

    fun getParams(): YPayContractParams?

    fun onUpdate(params: YPayContractParams)

    fun onReady()
}
