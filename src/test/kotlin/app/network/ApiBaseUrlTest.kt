/*
 * Without the property, resolve returns its argument unchanged. With the property set to a local
 * server, the host part is replaced by the server's and the path is kept, so a URL ending in
 * /m_v1/ keeps that suffix and a root URL becomes the server root.
 */
package app.network

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test

class ApiBaseUrlTest {

    @After
    fun clearSetting() {
        System.clearProperty(ApiBaseUrl.PROPERTY)
    }

    @Test
    fun defaultsStandUntilTheSettingPointsAtALocalServer() {
        assertEquals("https://ads.store.example/m_v1/", ApiBaseUrl.resolve("https://ads.store.example/m_v1/"))

        System.setProperty(ApiBaseUrl.PROPERTY, "http://127.0.0.1:8080/")
        assertEquals("http://127.0.0.1:8080/", ApiBaseUrl.resolve("https://api.shop.example/"))
        assertEquals("http://127.0.0.1:8080/m_v1/", ApiBaseUrl.resolve("https://ads.store.example/m_v1/"))
    }
}
