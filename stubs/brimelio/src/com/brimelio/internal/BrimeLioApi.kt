// Stand-in for the analytics SDK (internal API client): writes and sends nothing.
package com.brimelio.internal

import java.io.OutputStream

class BrimeLioFlagsRequest

class BrimeLioBatchEvent

class BrimeLioApi {
    companion object {
        @JvmStatic
        fun a(batch: BrimeLioBatchEvent, api: BrimeLioApi, key: String, out: OutputStream): Any = Unit

        @JvmStatic
        fun b(api: BrimeLioApi, events: List<*>, out: OutputStream): Any = Unit

        @JvmStatic
        fun c(api: BrimeLioApi): Any = Unit

        @JvmStatic
        fun d(api: BrimeLioApi, request: BrimeLioFlagsRequest, out: OutputStream): Any = Unit

        @JvmStatic
        fun e(api: BrimeLioApi, body: Map<*, *>, key: String, out: OutputStream): Any = Unit
    }
}

class EndpointSpec {
    companion object {
        fun p(api: BrimeLioApi, lazy: Lazy<*>, items: List<*>): Any = Unit
    }
}

class BrimeLioPushSubscriptionManager {
    class PendingRecord
    class PendingUnregister

    companion object {
        @JvmStatic
        fun a(manager: BrimeLioPushSubscriptionManager, record: PendingRecord, token: String, value: String): Any = Unit

        @JvmStatic
        fun b(manager: BrimeLioPushSubscriptionManager, token: String): Any = Unit

        @JvmStatic
        fun c(manager: BrimeLioPushSubscriptionManager, pending: PendingUnregister): Any = Unit

        @JvmStatic
        fun m(manager: BrimeLioPushSubscriptionManager, token: String, value: String, other: String): Any = Unit
    }
}

class BrimeLioSendCachedEventsIntegration {
    companion object {
        @JvmStatic
        fun a(integration: BrimeLioSendCachedEventsIntegration): Any = Unit
    }
}

/** Event sender of an SDK integration: keeps the events in memory, sends nothing. */
class AnalyticsEventSender {
    val sent: MutableList<com.brimelio.BrimeLioEvent> = java.util.Collections.synchronizedList(ArrayList())

    fun send(event: com.brimelio.BrimeLioEvent, value: String) {
        sent.add(event)
    }

    companion object {
        const val OsName = "\$os_name"
    }
}
