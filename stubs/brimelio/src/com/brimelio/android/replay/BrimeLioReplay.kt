// Stand-in for the analytics SDK (session replay): records nothing, holds no views.
package com.brimelio.android.replay

import android.graphics.Bitmap
import android.view.View
import android.view.Window
import com.brimelio.BrimeLioEvent
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class BrimeLioReplayIntegration {
    companion object {
        @JvmStatic
        fun g(integration: BrimeLioReplayIntegration, view: View): Any = Unit

        @JvmStatic
        fun h(integration: BrimeLioReplayIntegration, view: View, window: Window): Any = Unit

        @JvmStatic
        fun l(integration: BrimeLioReplayIntegration, view: View, window: Window): Any = Unit

        /** Snapshot request on the main thread: releases the waiting latch at once. */
        @JvmStatic
        fun r(view: View, integration: BrimeLioReplayIntegration, latch: CountDownLatch, items: List<*>): Any {
            latch.countDown()
            return Unit
        }

        /** Pixel-copy result: releases the waiting latch. */
        @JvmStatic
        fun s(integration: BrimeLioReplayIntegration, success: Ref.BooleanRef, view: View, bitmap: Bitmap,
              done: Ref.BooleanRef, latch: CountDownLatch, copyResult: Int): Any {
            latch.countDown()
            return Unit
        }

        @JvmStatic
        fun u(queue: BrimeLioReplayQueue, integration: BrimeLioReplayIntegration): Any = Unit
    }
}

class BrimeLioReplayQueue {
    companion object {
        @JvmStatic
        fun a(queue: BrimeLioReplayQueue): Any = Unit

        @JvmStatic
        fun b(queue: BrimeLioReplayQueue, event: BrimeLioEvent): Any = Unit
    }
}
