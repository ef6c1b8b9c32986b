package sbp.banks

import cj.c_2
import sbp.SbpBank

interface VelriZaRepository {
    /**
     * Returns the c_2 wrapper around the list, not the list itself.
     */
    fun getBanks(): c_2<List<SbpBank>>
}
