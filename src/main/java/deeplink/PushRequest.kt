package deeplink

/**
 * The data of a marketing push, as its extras arrive: present only when it carries
 * "RR_NotificationId".
 */
class PushRequest(val params: Map<String, String>) {
    /** The push's id, which a tap reports. */
    val link: String get() = params.getValue("RR_NotificationId")
}
