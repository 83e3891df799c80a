// Stand-in for the analytics SDK (com.brimelio.android): setup only records the config.
package com.brimelio.android

import android.content.Context
import com.brimelio.BrimeLioConfig

class BrimeLioAndroidConfig(val apiKey: String = "", val host: String = "")

class BrimeLioAndroid {
    companion object {
        @JvmStatic
        var config: BrimeLioAndroidConfig? = null
            private set

        @JvmStatic
        fun setup(context: Context, config: BrimeLioAndroidConfig) {
            this.config = config
        }

        /** SDK-internal callback that builds the core config from the Android one. */
        @JvmStatic
        fun a(config: BrimeLioAndroidConfig): Any = BrimeLioConfig(config.apiKey, config.host)
    }
}
