// Stand-in for the analytics SDK (push subscription integration): registers nothing.
package com.brimelio.android.internal

class BrimeLioPushSubscriptionIntegration {
    companion object {
        @JvmStatic
        fun a(integration: BrimeLioPushSubscriptionIntegration, token: String, value: String): Any = Unit

        @JvmStatic
        fun b(integration: BrimeLioPushSubscriptionIntegration): Any = Unit
    }
}
