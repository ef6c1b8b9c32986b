package sbp.banks

import Hi.E_2
import cj.c_2
import cj.p_2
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
        api.fetch("https://qr.nspk.ru/proxyapp/c2bmembers.json")
            .banks.map {
                // Field names differ: the response's schema becomes deepLink, and logoURL becomes
                // logoUrl.
                SbpBank(
                    id = it.bankId,
                    appPackage = it.appPackage,
                    deepLink = it.schema,
                    logoUrl = it.logoURL,
                    serviceUrl = it.serviceUrl,
                )
            }
    }

    override fun getBanks(): c_2<List<SbpBank>> = banks
}
