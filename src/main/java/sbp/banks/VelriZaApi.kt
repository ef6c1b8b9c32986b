package sbp.banks

import app.velriza.dto.BanksResponse
import retrofit2.http.GET
import retrofit2.http.Url

/**
 * Callers pass the full URL, so no endpoint address is fixed here.
 */
interface VelriZaApi {
    /**
     * ℹ️ Этот эндпоинт используется для получения метаданных о банках для сбп
     */
    @GET
    suspend fun fetch(@Url url: String): BanksResponse
}
