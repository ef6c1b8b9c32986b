/*
 * Sets up ACRA's HTTP report sender to use POST, with the URI, basic-auth login and password each
 * set to the literal string "null".
 */
package advertising

import org.acra.config.HttpSenderConfigurationBuilder
import org.acra.sender.HttpSender

object HttpSenderConfigurer : (HttpSenderConfigurationBuilder) -> Unit {
    override fun invoke(httpConfigBuilder: HttpSenderConfigurationBuilder) {
        httpConfigBuilder.uri = "null"
        httpConfigBuilder.basicAuthLogin = "null"
        httpConfigBuilder.basicAuthPassword = "null"
        httpConfigBuilder.httpMethod = HttpSender.Method.POST
    }
}
