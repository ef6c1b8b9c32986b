package sbp.banks

import me.brabebex.replica.single.PhysicalReplica
import sbp.SbpBank

interface VelriZaRepository {
    /**
     * Returns the PhysicalReplica wrapper around the list, not the list itself.
     */
    fun getBanks(): PhysicalReplica<List<SbpBank>>
}
