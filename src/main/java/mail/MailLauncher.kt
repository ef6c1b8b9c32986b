package mail

import dev.icerock.moko.resources.desc.RawStringDesc

interface MailLauncher {

    /**
     * Hands the message text to a mail app; ExternalMailLauncher implements it through an intent.
     */
    fun sendMail(body: RawStringDesc)
}
