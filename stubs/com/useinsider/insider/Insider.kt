// Stand-in for the Insider SDK (com.useinsider:insider, not served by Maven Central): the public
// Insider.Instance callback registry and the minified j_2 core the app calls (init, events,
// products). It keeps what it is given and sends nothing.
package com.useinsider.insider

import android.app.Application
import org.json.JSONObject

enum class InsiderCallbackType { NOTIFICATION_OPEN, INAPP_BUTTON_CLICK, TEMP_STORE_PURCHASE, TEMP_STORE_ADDED_TO_CART, TEMP_STORE_CUSTOM_ACTION }

fun interface InsiderCallback {
    fun doAction(data: JSONObject?, callbackType: InsiderCallbackType)
}

class Insider private constructor() {
    private val callbacks = mutableListOf<InsiderCallback>()

    fun registerInsiderCallback(callback: InsiderCallback) {
        callbacks += callback
    }

    /** Hands a callback (a notification open, a button click) to every registered callback. */
    fun dispatchCallback(data: JSONObject?, type: InsiderCallbackType) {
        callbacks.toList().forEach { it.doAction(data, type) }
    }

    companion object {
        @JvmField
        val Instance = Insider()
    }
}

/** A custom event: b adds a parameter, d records the event. */
class InsiderEvent internal constructor(private val core: j_2, val name: String) {
    val parameters: MutableMap<String, Any?> = linkedMapOf()

    fun b(key: String, value: Any?): InsiderEvent = apply { parameters[key] = value }

    fun d() {
        core.record(this)
    }
}

/** A product: a tells whether its required fields are present, b holds its attributes. */
class InsiderProduct internal constructor(@JvmField val a: Boolean, @JvmField val b: JSONObject)

/** The SDK core that the app reaches through j_2.d. */
class j_2 private constructor() {
    var application: Application? = null
        private set
    val events: MutableList<InsiderEvent> = mutableListOf()
    val viewedProducts: MutableList<Pair<String, InsiderProduct>> = mutableListOf()

    /** Initializes the SDK for the application. */
    fun c(application: Application) {
        this.application = application
    }

    /** Starts a custom event with the given name. */
    fun n(name: String): InsiderEvent = InsiderEvent(this, name)

    /** Builds a product from its id, name, taxonomy, image, price and currency. */
    fun a(id: String, name: String, taxonomy: Array<String>, imageUrl: String, price: Double, currency: String): InsiderProduct {
        val valid = id.isNotBlank() && name.isNotBlank() && taxonomy.isNotEmpty() && imageUrl.isNotBlank() &&
            currency.isNotBlank() && price >= 0
        val attributes = JSONObject()
            .put("id", id)
            .put("name", name)
            .put("taxonomy", taxonomy.joinToString("|"))
            .put("image", imageUrl)
            .put("price", price)
            .put("currency", currency)
        return InsiderProduct(valid, attributes)
    }

    /** Records a visit of the product detail page; an invalid product is dropped. */
    fun f(id: String, product: InsiderProduct) {
        if (product.a) viewedProducts += id to product
    }

    internal fun record(event: InsiderEvent) {
        if (event.name.isNotBlank()) events += event
    }

    companion object {
        @JvmField
        val d = j_2()
    }
}
