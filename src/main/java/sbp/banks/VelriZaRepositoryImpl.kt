package sbp.banks

import Hi.E_2
import cj.c_2
import cj.p_2
import app.network.ApiBaseUrl
import kotlin.time.Duration.Companion.hours
import sbp.SbpBank

class VelriZaRepositoryImpl(
    replicaClient: E_2,
    private val api: VelriZaApi,
) : VelriZaRepository {

    /**
     * Created once per repository, and getBanks always returns this same instance.
     */
    private val banks: c_2<List<SbpBank>> = replicaClient.createReplica(
        "velriZa",
        p_2(1.hours),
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

    override fun getBanks(): c_2<List<SbpBank>> = banks
}
