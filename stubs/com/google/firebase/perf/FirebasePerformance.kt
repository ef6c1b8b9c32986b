// Stand-in for Firebase Performance (com.google.firebase:firebase-perf, not served by Maven
// Central): traces and HTTP metrics that record their attributes and times and upload nothing.
package com.google.firebase.perf

import com.google.firebase.perf.metrics.HttpMetric
import com.google.firebase.perf.metrics.Trace

class FirebasePerformance private constructor() {
    /** Every trace and metric stopped so far, oldest first. */
    val stopped: MutableList<Any> = java.util.Collections.synchronizedList(mutableListOf())

    fun newTrace(name: String): Trace = Trace(name, this)

    fun newHttpMetric(url: String, httpMethod: String): HttpMetric = HttpMetric(url, httpMethod, this)

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance(): FirebasePerformance = instance
    }
}
