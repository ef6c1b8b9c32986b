// Stand-in for Firebase Performance metrics (com.google.firebase.perf.metrics; firebase-perf is not
// served by Maven Central): each metric records its attributes, its start and stop times and, for
// HTTP, the response code.
package com.google.firebase.perf.metrics

import com.google.firebase.perf.FirebasePerformance

abstract class Metric internal constructor(private val owner: FirebasePerformance) {
    private val attributeMap = linkedMapOf<String, String>()
    val attributes: Map<String, String> get() = attributeMap.toMap()
    var startTimeMillis: Long? = null
        private set
    var stopTimeMillis: Long? = null
        private set

    fun start() {
        if (startTimeMillis == null) startTimeMillis = System.currentTimeMillis()
    }

    fun stop() {
        if (startTimeMillis != null && stopTimeMillis == null) {
            stopTimeMillis = System.currentTimeMillis()
            owner.stopped += this
        }
    }

    fun putAttribute(attribute: String, value: String) {
        attributeMap[attribute] = value
    }

    fun removeAttribute(attribute: String) {
        attributeMap -= attribute
    }

    fun getAttribute(attribute: String): String? = attributeMap[attribute]
}

class Trace internal constructor(val name: String, owner: FirebasePerformance) : Metric(owner)

class HttpMetric internal constructor(val url: String, val httpMethod: String, owner: FirebasePerformance) : Metric(owner) {
    var httpResponseCode: Int? = null
        private set

    fun setHttpResponseCode(code: Int) {
        httpResponseCode = code
    }
}
