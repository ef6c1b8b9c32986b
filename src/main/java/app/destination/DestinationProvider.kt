package app.destination

import ck.a_2

interface DestinationProvider {
    /**
     * Callers depend only on this method for the destination.
     */
    fun getDestination(): a_2
}
