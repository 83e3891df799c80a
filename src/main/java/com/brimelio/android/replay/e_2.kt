package com.brimelio.android.replay

import android.graphics.Bitmap
import android.view.PixelCopy
import android.view.View
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref.BooleanRef

/**
 * Forwards the copy result, with everything captured at request time, to
 * BrimeLioReplayIntegration.s.
 */
class e_2(val a: BrimeLioReplayIntegration, val b: BooleanRef, val c: View, val d: Bitmap, val e: BooleanRef, val f: CountDownLatch) :
  PixelCopy.OnPixelCopyFinishedListener {

  override fun onPixelCopyFinished(copyResult: Int) {
    BrimeLioReplayIntegration.s(a, b, c, d, e, f, copyResult)
  }
}
