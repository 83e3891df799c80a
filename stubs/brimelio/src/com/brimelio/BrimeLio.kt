// Stand-in for the analytics SDK (com.brimelio): keeps captured events in memory and logs them, sends nothing.
package com.brimelio

import android.util.Log

class BrimeLioConfig(val apiKey: String = "", val host: String = "")

class BrimeLioEvent(val event: String, properties: Map<String, Any?>? = null, val timestamp: Long = System.currentTimeMillis()) {
    val properties: MutableMap<String, Any?> = LinkedHashMap(properties ?: emptyMap())

    fun setProperty(key: String, value: Any?) {
        properties[key] = value
    }
}

class BrimeLio(val config: BrimeLioConfig = BrimeLioConfig()) {

    companion object {
        private const val TAG = "BrimeLio"

        /** Every event captured since the process started, oldest first. */
        @JvmStatic
        val events: MutableList<BrimeLioEvent> = java.util.Collections.synchronizedList(ArrayList())

        @JvmStatic
        @JvmOverloads
        fun capture(event: String, properties: Map<String, Any?>? = null) {
            events.add(BrimeLioEvent(event, properties))
            try {
                Log.d(TAG, "capture $event ${properties ?: emptyMap<String, Any?>()}")
            } catch (e: RuntimeException) {
                // android.util.Log is absent on a plain JVM; the event is still kept.
            }
        }

        /** SDK-internal callback (flush); nothing is queued for sending here. */
        @JvmStatic
        fun b(instance: BrimeLio): Any = Unit

        /** SDK-internal callback run with the config at setup. */
        @JvmStatic
        fun d(instance: BrimeLio, config: BrimeLioConfig): Any = Unit

        /** SDK-internal error callback: the error is only logged. */
        @JvmStatic
        fun e(instance: BrimeLio, error: Throwable): Any {
            try {
                Log.w(TAG, "analytics error", error)
            } catch (e: RuntimeException) {
            }
            return Unit
        }
    }
}
