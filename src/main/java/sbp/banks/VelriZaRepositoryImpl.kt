/*
 * Supplies the SBP bank list through one replica built when the repository is constructed. The
 * replica's loader fetches the member JSON through VelriZaApi and maps every entry to an SbpBank,
 * and getBanks hands out that same replica.
 */
package sbp.banks

import me.brabebex.replica.client.ReplicaClient
import me.brabebex.replica.single.PhysicalReplica
import me.brabebex.replica.single.ReplicaSettings
import app.network.ApiBaseUrl
import kotlin.time.Duration.Companion.hours
import sbp.SbpBank

class VelriZaRepositoryImpl(
    replicaClient: ReplicaClient,
    private val api: VelriZaApi,
) : VelriZaRepository {

    /**
     * Created once under the key "velriZa" with one hour passed to ReplicaSettings, so every
     * getBanks call returns this one instance.
     */
    private val banks: PhysicalReplica<List<SbpBank>> = replicaClient.createReplica(
        "velriZa",
        ReplicaSettings(1.hours),
    ) {
        api.fetch(ApiBaseUrl.resolve("https://qr.nspk.ru/proxyapp/c2bmembers.json"))
            .banks.map {
                // Field names differ: the response's bankName becomes name, and logoURL becomes
                // logo.
                SbpBank(
                    name = it.bankName,
                    logo = it.logoURL,
                    schema = it.schema,
                    webClientUrl = it.webClientUrl,
                )
            }
    }

    override fun getBanks(): PhysicalReplica<List<SbpBank>> = banks
}
