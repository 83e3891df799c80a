package com.brimelio.android.replay

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref.BooleanRef as x_2

/**
 * Forwards the copy result, with everything captured at request time, to
 * BrimeLioReplayIntegration.s.
 */
class e_2(val a: BrimeLioReplayIntegration, val b: x_2, val c: View, val d: Bitmap, val e: x_2, val f: CountDownLatch) :
  PixelCopy.OnPixelCopyFinishedListener {

  override fun onPixelCopyFinished(copyResult: Int) {
    BrimeLioReplayIntegration.s(a, b, c, d, e, f, copyResult)
  }
}
