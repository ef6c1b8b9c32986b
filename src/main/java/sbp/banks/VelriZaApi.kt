package sbp.banks

import app.velriza.dto.BanksResponse
import nk.f_2
import nk.y_2

/**
 * Callers pass the full URL, so no endpoint address is fixed here.
 */
interface VelriZaApi {
    /**
     * ℹ️ Этот эндпоинт используется для получения метаданных о банках для сбп
     */
    @f_2
    suspend fun fetch(@y_2 url: String): BanksResponse
}
