// Stand-in for the analytics SDK (session replay internals).
package com.brimelio.android.replay.internal

class Throttler {
    companion object {
        /** Runs the task at once (no throttling in the stand-in). */
        @JvmStatic
        fun a(throttler: Throttler, task: Runnable): Any {
            task.run()
            return Unit
        }
    }
}

class NextDrawListener {
    companion object {
        @JvmStatic
        fun a(listener: NextDrawListener): Any = Unit
    }
}
