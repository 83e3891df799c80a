/*
 * Bundles many unrelated deferred UI, lifecycle, animation and loading actions into one Runnable
 * type. Each instance holds only a target object and an integer kind, and run() casts the target
 * to the type that kind expects and performs that one action. The kind is fixed at construction,
 * so a caller must pair each target with its matching kind. Kinds 0 through 28 have their own
 * branches, and any other value falls through to a padding update on a jobs-viewer binding. Most
 * branches forward to the target in a line or two. The long ones diff content-capture semantics
 * nodes (14), recreate an activity (19), step spring animations by one frame (20) and load an
 * emoji font (21).
 */
package app.dispatch

import android.animation.ValueAnimator
import android.app.Activity
import android.graphics.Typeface
import android.os.Build
import android.os.SystemClock
import android.os.Trace
import android.view.Choreographer
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.g_2
import androidx.datastore.preferences.protobuf.v1_2
import androidx.lifecycle.o0_2
import androidx.lifecycle.q_2
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import animation.AnimationFrameHandler
import animation.FrameCallbackAdapter
import animation.SpringAnimator
import ca.pridedor.android.library.databinding.FragmentJobsViewerBinding
import ca.pridedor.android.library.viewControllers.DashboardActivity2
import ca.pridedor.android.library.viewControllers.SupportTicketDetailActivity
import callbacks.CallbackRunnable
import capture.CaptureEvent
import capture.CaptureEventType
import capture.ContentCaptureTracker
import com.google.android.material.button.MaterialButton
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.brimelio.android.internal.BrimeLioPushSubscriptionIntegration
import com.brimelio.android.replay.BrimeLioReplayQueue
import com.brimelio.android.replay.internal.NextDrawListener
import com.brimelio.android.surveys.BrimeLioSurveysIntegration
import com.brimelio.internal.BrimeLioSendCachedEventsIntegration
import com.rajat.pdfviewer.PdfViewerActivity
import com.rajat.pdfviewer.PinchZoomRecyclerView
import diagnostics.DebugLogger
import app.dialogs.LoadingDialogFragment
import emoji.FontLoadTask
import endicon.DropdownDelegate
import endicon.FadeDelegate
import executors.SerialExecutor
import fonts.FontFiles
import fonts.FontSupport
import frame.ChoreographerHolder
import host.HostScreen
import host.SerialRunner
import jobs.JobRunner
import kotlin.math.roundToInt
import recreate.LifecycleCheckCallbacks
import recreate.RecreateReflection
import semantics.PropertyKeys
import sheet.SettleTracker
import signals.EntryTag
import store.EmojiMetadataStore
import store.EntryKey
import tasks.PairedRunnable
import tracing.TraceHelper
import typeface.TypefaceProvider
import ui.HideTarget

/**
 * Runs one of several deferred actions, chosen by [kind], against [target].
 */
class DispatchRunnable(@JvmField val target: Any?, @JvmField val kind: Int) : Runnable {

    /**
     * Always selects kind 27 and ignores tag, so only the entry is kept as the target.
     */
    constructor(entry: Map.Entry<*, *>?, tag: EntryTag?) : this(entry, 27)

    /**
     * No state is shared between branches. Every branch casts target with a non-null cast, so a
     * null target or one of the wrong type makes the cast throw before any work is done.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // K0 is set false before E0 is read, and E0 is asserted non-null, so a null E0
                // throws after K0 has already changed. E gets the event only when its masked
                // action is hover-exit; any other action is logged as an error and not passed on.
                val view = target as AndroidComposeView
                view.K0 = false
                val event = view.E0!!
                if (event.actionMasked == MotionEvent.ACTION_HOVER_EXIT) {
                    view.E(event)
                } else {
                    DebugLogger.error("The ACTION_HOVER_EXIT event was not cleared.")
                }
            }
            1 -> {
                val delegate = target as g_2
                // Each call runs in its own trace section, and the finally keeps begin and end
                // balanced if the call throws. K is cleared only after both calls return, so an
                // exception leaves K as it was.
                Trace.beginSection("measureAndLayout")
                try {
                    delegate.d.s(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    delegate.m()
                } finally {
                    Trace.endSection()
                }
                delegate.K = false
            }
            2 -> {
                // f receives ON_PAUSE only while l is zero, which also sets m. ON_STOP needs k
                // zero and m already set, so in one run a stop can follow the pause in that order,
                // and n is set after it. If l is nonzero and m was not set before, nothing is
                // dispatched.
                val owner = target as o0_2
                val registry = owner.p
                if (owner.l == 0) {
                    owner.m = true
                    registry.f(q_2.ON_PAUSE)
                }
                if (owner.k == 0 && owner.m) {
                    registry.f(q_2.ON_STOP)
                    owner.n = true
                }
            }
            3 -> {
                // refreshState runs only after navigateTo has been called with the current
                // destination and false.
                val dashboard = target as DashboardActivity2
                dashboard.navigateTo(dashboard.currentDestination, false)
                dashboard.refreshState()
            }
            4 -> {
                // Scrolling is re-enabled and pendingFocus cleared before focus moves to the
                // ticket field, which is then passed with the activity to v1_2.b. r1 finally gets
                // the highlighted adapter position and 0, or -1 when no position is highlighted.
                val activity = target as SupportTicketDetailActivity
                activity.rvLayoutManager.scrollEnabled = true
                activity.pendingFocus = false
                activity.binding.etSupportTicket.requestFocus()
                val etSupportTicket = activity.binding.etSupportTicket
                v1_2.b(activity, etSupportTicket)
                val layoutManager = activity.rvLayoutManager
                val highlighted = activity.adapter.highlightedPosition
                layoutManager.r1(highlighted ?: -1, 0)
            }
            5 -> {
                // isPosted is cleared first, so a new settle step can be posted while this one
                // runs. When s is present and keepSettling returns true, settleTo is called again
                // with targetState. Otherwise, including when s is null, x receives targetState
                // only when r equals 2.
                val tracker = target as SettleTracker
                tracker.isPosted = false
                val behavior = tracker.behavior as SideSheetBehavior<*>
                val dragHelper = behavior.s
                if (dragHelper != null && dragHelper.keepSettling()) {
                    tracker.settleTo(tracker.targetState)
                } else if (behavior.r == 2) {
                    behavior.x(tracker.targetState)
                }
            }
            // Kinds 6 to 11 each pass the target to a static method of the target's own class.
            6 -> BrimeLioPushSubscriptionIntegration.b(target as BrimeLioPushSubscriptionIntegration)
            7 -> BrimeLioReplayQueue.a(target as BrimeLioReplayQueue)
            8 -> NextDrawListener.a(target as NextDrawListener)
            9 -> BrimeLioSurveysIntegration.c(target as BrimeLioSurveysIntegration)
            10 -> BrimeLioSendCachedEventsIntegration.a(target as BrimeLioSendCachedEventsIntegration)
            11 -> MaterialButton.a(target as MaterialButton)
            12 -> {
                // Runs the stored action at most once: the slot is cleared after run, and a null
                // slot makes this a no-op. If run throws, deferred stays set and runs again on the
                // next dispatch.
                val runner = target as HostScreen.DeferredRunner
                val deferred = runner.deferred
                if (deferred != null) {
                    deferred.run()
                    runner.deferred = null
                }
            }
            13 -> SerialRunner.runNext(target as SerialRunner)
            14 -> {
                // Works only when a capture session exists; otherwise nothing changes,
                // checkingForChanges included. The order matters: removals are checked against the
                // previous map, then the subtree against previousRoot, then text against previous
                // snapshots, and only after that is previous refilled, so every step compares with
                // the prior pass.
                val tracker = target as ContentCaptureTracker
                val previous = tracker.previousNodes
                val view = tracker.view
                if (tracker.captureSession != null) {
                    view.s(true)
                    // Walks the occupied slots of the previous nodes map and reports removed ones.
                    val prevKeys = previous.b
                    val prevMeta = previous.a
                    // Metadata is read in 64-bit words with one byte per slot and eight slots per
                    // word. prevLast is the index of the last word to scan, so a metadata array
                    // shorter than two words gives a negative value and skips the walk.
                    val prevLast = prevMeta.size - 2
                    if (prevLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = prevMeta[group]
                            // Only words that pass this mask test are scanned slot by slot; the
                            // rest are skipped whole.
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                // count is 8 for every word before the last and 7 for the last.
                                // With group 2 and prevLast 4, (2 - 4).inv() is 1 and ushr 31
                                // gives 0; at group 4 the difference 0 inverts to -1 and ushr 31
                                // gives 1.
                                val count = 8 - ((group - prevLast).inv() ushr 31)
                                for (slot in 0 until count) {
                                    // The low byte belongs to the current slot, and a value below
                                    // 128 is treated as occupied. Its key sits at group * 8 +
                                    // slot, so group 3, slot 5 reads prevKeys[29].
                                    if ((word and 0xffL) < 128L) {
                                        val id = prevKeys[(group shl 3) + slot]
                                        // When a(id) on the current nodes is false, the id is
                                        // queued as a VIEW_DISAPPEAR event stamped with eventTime,
                                        // and one Unit is offered to eventChannel for each such
                                        // event.
                                        if (!tracker.currentNodes().a(id)) {
                                            tracker.pendingEvents.add(
                                                CaptureEvent(id, tracker.eventTime, CaptureEventType.VIEW_DISAPPEAR, null)
                                            )
                                            tracker.eventChannel.offer(Unit)
                                        }
                                    }
                                    word = word shr 8
                                }
                                // The last word gives a count below 8 and breaks here. If that
                                // word fails the mask test, the group == prevLast check ends the
                                // walk instead.
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == prevLast) {
                                break
                            }
                            group++
                        }
                    }
                    // Runs between the removal pass and the text pass. It compares the live root
                    // with the previousRoot stored at the end of the prior run.
                    tracker.compareSubtree(view.semanticsOwner.rootNode(), tracker.previousRoot)
                    // Reports text changes of the current nodes against their previous snapshots.
                    val current = tracker.currentNodes()
                    val currentKeys = current.b
                    val currentMeta = current.a
                    val currentLast = currentMeta.size - 2
                    if (currentLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = currentMeta[group]
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - currentLast).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        // A null snapshot from previous.b(id) sends the node into
                                        // the new-node branch. A null entry from current.b(id)
                                        // throws, even though its key was just read from current.
                                        val snapshot = previous.b(id) as SemanticsSnapshot?
                                        val entry = current.b(id) as SemanticsNodeEntry?
                                        val node = entry?.node
                                            ?: throw Failures.create("no value for specified key")
                                        val nodeId = node.id
                                        val config = node.config
                                        // With no snapshot, every text property is reported
                                        // without comparison. The first list element is turned
                                        // into a string, so a missing or empty list reports the
                                        // text "null".
                                        if (snapshot == null) {
                                            val props = config.props
                                            val propKeys = props.b
                                            val propMeta = props.a
                                            val propLast = propMeta.size - 2
                                            if (propLast >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propWord = propMeta[propGroup]
                                                    if (((propWord.inv() shl 7) and propWord and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propCount = 8 - ((propGroup - propLast).inv() ushr 31)
                                                        for (propSlot in 0 until propCount) {
                                                            if ((propWord and 0xffL) < 128L) {
                                                                val key = propKeys[(propGroup shl 3) + propSlot]
                                                                val textKey = PropertyKeys.text
                                                                // Only the text key triggers a report, but the scan
                                                                // still visits every occupied property slot of
                                                                // config to find it.
                                                                if (key == textKey) {
                                                                    val list = v1_2.D(config, textKey) as List<*>?
                                                                    tracker.notifyTextChanged(
                                                                        nodeId,
                                                                        (list?.firstOrNull()).toString()
                                                                    )
                                                                }
                                                            }
                                                            propWord = propWord shr 8
                                                        }
                                                        if (propCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propGroup == propLast) {
                                                        break
                                                    }
                                                    propGroup++
                                                }
                                            }
                                        } else {
                                            // Same property scan, but text is reported only when
                                            // the first element differs by equals from the
                                            // snapshot's first element.
                                            val props = config.props
                                            val propKeys = props.b
                                            val propMeta = props.a
                                            val propLast = propMeta.size - 2
                                            if (propLast >= 0) {
                                                var propGroup = 0
                                                while (true) {
                                                    var propWord = propMeta[propGroup]
                                                    if (((propWord.inv() shl 7) and propWord and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propCount = 8 - ((propGroup - propLast).inv() ushr 31)
                                                        for (propSlot in 0 until propCount) {
                                                            if ((propWord and 0xffL) < 128L) {
                                                                val key = propKeys[(propGroup shl 3) + propSlot]
                                                                val textKey = PropertyKeys.text
                                                                if (key == textKey) {
                                                                    val oldList =
                                                                        v1_2.D(snapshot.config, textKey) as List<*>?
                                                                    val oldText = oldList?.firstOrNull()
                                                                    val newList = v1_2.D(config, textKey) as List<*>?
                                                                    val newText = newList?.firstOrNull()
                                                                    // Equal first elements, both null included, send
                                                                    // nothing. For example "Save" changing to "Saved"
                                                                    // reports "Saved", and text that disappears reports
                                                                    // "null".
                                                                    if (oldText != newText) {
                                                                        tracker.notifyTextChanged(
                                                                            nodeId,
                                                                            newText.toString()
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                            propWord = propWord shr 8
                                                        }
                                                        if (propCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propGroup == propLast) {
                                                        break
                                                    }
                                                    propGroup++
                                                }
                                            }
                                        }
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == currentLast) {
                                break
                            }
                            group++
                        }
                    }
                    // c is called on previous only after both passes above have read it. The loop
                    // below then fills it through f, so the next run compares against this one.
                    previous.c()
                    // Stores a snapshot of every current node for the next comparison.
                    val latest = tracker.currentNodes()
                    val latestKeys = latest.b
                    val latestValues = latest.c
                    val latestMeta = latest.a
                    val latestLast = latestMeta.size - 2
                    if (latestLast >= 0) {
                        var group = 0
                        while (true) {
                            var word = latestMeta[group]
                            if (((word.inv() shl 7) and word and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((group - latestLast).inv() ushr 31)
                                for (slot in 0 until count) {
                                    if ((word and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val key = latestKeys[index]
                                        // The value is read from the c array at the same index as
                                        // its key, and each key is paired with a SemanticsSnapshot
                                        // of its node.
                                        val entry = latestValues[index] as SemanticsNodeEntry
                                        previous.f(key, SemanticsSnapshot(entry.node, tracker.currentNodes()))
                                    }
                                    word = word shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (group == latestLast) {
                                break
                            }
                            group++
                        }
                    }
                    // previousRoot is replaced last, and checkingForChanges is cleared only here,
                    // inside the session check.
                    tracker.previousRoot = SemanticsSnapshot(view.semanticsOwner.rootNode(), tracker.currentNodes())
                    tracker.checkingForChanges = false
                }
            }
            15 -> (target as FadeDelegate).updateVisibility(true)
            16 -> {
                // The popup state is read once and used both for the icon update and as
                // wasPopupShowing, so the two always agree.
                val delegate = target as DropdownDelegate
                val popupShowing = delegate.dropdownView.isPopupShowing
                delegate.updateIconState(popupShowing)
                delegate.wasPopupShowing = popupShowing
            }
            17 -> (target as TextInputLayout).o.requestLayout()
            18 -> (target as CarouselLayoutManager).A0()
            19 -> {
                // Does nothing for a finishing activity. From API 28 recreate() is called
                // directly. Below that, the reflective path is tried only when a performStop
                // method was found and, on API 26 and 27, relaunchMethod was found too. Otherwise,
                // or when the token or activity thread is null, or anything throws, it ends in a
                // plain recreate().
                val activity = target as Activity
                if (!activity.isFinishing) {
                    val handler = RecreateReflection.mainHandler
                    val relaunchMethod = RecreateReflection.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        if (((sdk != 26 && sdk != 27) || relaunchMethod != null) &&
                            (RecreateReflection.performStopMethod != null ||
                                RecreateReflection.performStopLegacyMethod != null)
                        ) {
                            try {
                                val token = RecreateReflection.tokenField.get(activity)
                                if (token != null) {
                                    val activityThread = RecreateReflection.mainThreadField.get(activity)
                                    if (activityThread != null) {
                                        val application = activity.application
                                        // The callbacks are registered before the relaunch, and a
                                        // PairedRunnable of kind 5 is posted to the main handler.
                                        // The finally posts kind 6 with the application and
                                        // callbacks, so that post happens even when the relaunch
                                        // throws.
                                        val callbacks = LifecycleCheckCallbacks(activity)
                                        application.registerActivityLifecycleCallbacks(callbacks)
                                        handler.post(PairedRunnable(callbacks, token, 5, false))
                                        try {
                                            // On 26 and 27 the relaunch goes through the reflected
                                            // method with the token and fixed arguments; other
                                            // levels below 28 call recreate(). If this throws, the
                                            // catch leads to the fallback recreate, and the return
                                            // skips that fallback only on success.
                                            if (sdk == 26 || sdk == 27) {
                                                relaunchMethod!!.invoke(
                                                    activityThread, token, null, null, 0, false,
                                                    null, null, false, false
                                                )
                                            } else {
                                                activity.recreate()
                                            }
                                        } finally {
                                            handler.post(PairedRunnable(application, callbacks, 6, false))
                                        }
                                        return
                                    }
                                }
                            } catch (e: Throwable) {
                                // Falls back to a plain recreate below.
                            }
                        }
                        activity.recreate()
                    }
                }
            }
            20 -> {
                // target is used only to reach the frameHandler of its callbackHost, and each
                // animation in that handler's list is stepped once. frameTime and now are both
                // read from uptimeMillis, one after the other.
                val handler = (target as AnimationFrameHandler).callbackHost.frameHandler as AnimationFrameHandler
                val frameTime = SystemClock.uptimeMillis()
                val animations = handler.animations
                val now = SystemClock.uptimeMillis()
                var index = 0
                // Null entries are skipped here and removed only after the loop when listDirty is
                // set, so nothing is removed while the loop indexes into the list.
                while (index < animations.size) {
                    val animation = animations[index] as SpringAnimator?
                    index++
                    if (animation != null) {
                        val startTimes = handler.delayedStartTimes
                        val startTime = startTimes.get(animation) as Long?
                        if (startTime != null) {
                            if (startTime >= now) {
                                continue
                            }
                            startTimes.remove(animation)
                        }
                        val upperBound = animation.maxValue
                        val lowerBound = animation.minValue
                        val lastFrameTime = animation.lastFrameTime
                        // A lastFrameTime of 0 marks the first frame: it only records frameTime
                        // and applies the current value, without stepping the spring.
                        if (lastFrameTime == 0L) {
                            animation.lastFrameTime = frameTime
                            animation.applyValue(animation.value)
                        } else {
                            animation.lastFrameTime = frameTime
                            val durationScale = SpringAnimator.frameHandler().durationScale
                            // delta divides the elapsed time by durationScale: 32 ms at scale 2.0
                            // gives 16, and at 0.5 gives 64. A scale of 0 gives Int.MAX_VALUE, so
                            // the spring is stepped by a very large time.
                            val delta = if (durationScale == 0.0f) {
                                Int.MAX_VALUE.toLong()
                            } else {
                                ((frameTime - lastFrameTime) / durationScale).toLong()
                            }
                            val skipToEnd = animation.skipToEnd
                            val pendingPosition = animation.pendingPosition
                            val finished: Boolean
                            // skipToEnd takes any pending final position, sets value to the final
                            // position with zero velocity and finishes in this frame.
                            if (skipToEnd) {
                                if (pendingPosition != Float.MAX_VALUE) {
                                    animation.spring.finalPosition = pendingPosition.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                }
                                animation.value = animation.spring.finalPosition.toFloat()
                                animation.velocity = 0.0f
                                animation.skipToEnd = false
                                finished = true
                            } else {
                                val spring = animation.spring
                                val value = animation.value
                                val velocity = animation.velocity
                                // A pending position, anything other than Float.MAX_VALUE, splits
                                // delta in half. The first half runs toward the old final
                                // position; then the new one is set and the second half continues
                                // from the midpoint state. Integer division means a delta of 17
                                // gives two steps of 8.
                                if (pendingPosition != Float.MAX_VALUE) {
                                    val halfDelta = delta / 2L
                                    val midState = spring.update(value, velocity, halfDelta)
                                    val nextSpring = animation.spring
                                    nextSpring.finalPosition = animation.pendingPosition.toDouble()
                                    animation.pendingPosition = Float.MAX_VALUE
                                    val endState = nextSpring.update(midState.value, midState.velocity, halfDelta)
                                    animation.value = endState.value
                                    animation.velocity = endState.velocity
                                } else {
                                    val state = spring.update(value, velocity, delta)
                                    animation.value = state.value
                                    animation.velocity = state.velocity
                                }
                                // The stepped value is clamped to [minValue, maxValue] before the
                                // settle test.
                                animation.value = Math.max(animation.value, lowerBound)
                                animation.value = Math.min(animation.value, upperBound)
                                val clampedValue = animation.value
                                val currentVelocity = animation.velocity
                                val currentSpring = animation.spring
                                // Finished only when both the speed is below velocityThreshold and
                                // the distance to finalPosition is below valueThreshold. In that
                                // case value snaps to finalPosition and velocity to 0.
                                if (!(Math.abs(currentVelocity) < currentSpring.velocityThreshold) ||
                                    !(Math.abs(clampedValue - currentSpring.finalPosition.toFloat()) < currentSpring.valueThreshold)
                                ) {
                                    finished = false
                                } else {
                                    animation.value = animation.spring.finalPosition.toFloat()
                                    animation.velocity = 0.0f
                                    finished = true
                                }
                            }
                            // Clamped again because the skip and snap paths set value to
                            // finalPosition without bounds. applyValue receives the bounded value,
                            // and finish runs after it.
                            animation.value = Math.min(animation.value, upperBound)
                            animation.value = Math.max(animation.value, lowerBound)
                            animation.applyValue(animation.value)
                            if (finished) {
                                animation.finish()
                            }
                        }
                    }
                }
                // Nulls are removed from the end backwards, so each removal leaves unchecked
                // indices in place. When no animations remain on API 33+, the duration-scale
                // listener is unregistered and its reference dropped.
                if (handler.listDirty) {
                    for (i in animations.size - 1 downTo 0) {
                        if (animations[i] == null) {
                            animations.removeAt(i)
                        }
                    }
                    if (animations.size == 0 && Build.VERSION.SDK_INT >= 33) {
                        val watcher = handler.durationScaleWatcher
                        ValueAnimator.unregisterDurationScaleChangeListener(watcher.listener)
                        watcher.listener = null
                    }
                    handler.listDirty = false
                }
                // Another frame callback is posted through the scheduler's Choreographer only
                // while animations remain, so an empty list ends the frame loop.
                if (animations.size > 0) {
                    val scheduler = handler.scheduler
                    val frameRunnable = handler.frameRunnable
                    ((scheduler as ChoreographerHolder).choreographer as Choreographer)
                        .postFrameCallback(FrameCallbackAdapter(frameRunnable, 0))
                }
            }
            21 -> {
                // Returns at once when no callback is set under the lock. The font is fetched and
                // built outside the lock, which is taken again only to notify, so a callback
                // cleared in between is skipped by the safe call.
                val loader = target as FontLoadTask
                synchronized(loader.lock) {
                    if (loader.callback == null) {
                        return
                    }
                }
                val failure = try {
                    val info = loader.fetchFont()
                    val resultCode = info.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any nonzero resultCode throws an exception that names the code, and the
                    // catch below passes it to onFailed. A code of 1, for example, gives
                    // "fetchFonts result is not OK. (1)".
                    if (resultCode != 0) {
                        throw RuntimeException("fetchFonts result is not OK. ($resultCode)")
                    }
                    val repo = try {
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        val context = loader.context
                        val fonts = arrayOf(info)
                        TraceHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface: Typeface? = try {
                            TypefaceProvider.impl.createTypeface(context, fonts, 0)
                        } finally {
                            Trace.endSection()
                        }
                        val buffer = FontFiles.mapReadOnly(loader.context, info.uri)
                        // A mapped buffer and a typeface are both required; if either is null the
                        // load fails with "Unable to open file.". The typeface trace section is
                        // ended in its finally even when createTypeface throws.
                        if (buffer == null || typeface == null) {
                            throw RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            // The store pairs the typeface with metadata read from the mapped
                            // buffer and becomes repo. The outer finally then ends the
                            // buildTypeface section.
                            EmojiMetadataStore(typeface, FontSupport.readMetadata(buffer))
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    synchronized(loader.lock) {
                        loader.callback?.onLoaded(repo)
                    }
                    // The success path returns here after cleanUp, so the failure handling below
                    // runs only for a throwable caught from the try.
                    loader.cleanUp()
                    return
                } catch (e: Throwable) {
                    e
                }
                // The caught throwable goes to onFailed under the lock if a callback is still set,
                // and cleanUp runs afterwards.
                synchronized(loader.lock) {
                    loader.callback?.onFailed(failure)
                }
                loader.cleanUp()
            }
            22 -> {
                // Wraps the runner in a CallbackRunnable of kind 12 and submits it to the runner's
                // executor, cast to SerialExecutor. The work runs later on that executor, not
                // inside this run.
                val runner = target as JobRunner
                val executor = runner.executor
                val callback = CallbackRunnable(runner, 12)
                (executor as SerialExecutor).submit(callback)
            }
            23 -> {
                val view = (target as HideTarget).view
                // Only a VISIBLE view is set to GONE; an INVISIBLE or already GONE view keeps its
                // state.
                if (view.visibility == View.VISIBLE) {
                    view.visibility = View.GONE
                }
            }
            24 -> {
                val activity = target as PdfViewerActivity
                activity.y()
            }
            25 -> {
                // offset is i1 minus h1 divided by X0, and page is offset over j1, truncated. With
                // i1 1500, h1 200, X0 2 and j1 600, offset is 1400, page is 2 and pixelOffset is
                // 200, so r1 gets 2 and -200. page is clamped to 0 through c() minus 1, and to 0
                // when there is no adapter.
                val view = target as PinchZoomRecyclerView
                val scale = view.X0
                val offset = view.i1 - view.h1 / scale
                val page = (offset / view.j1).toInt()
                val adapter = view.adapter
                val position = page.coerceIn(0, (adapter?.c() ?: 1) - 1)
                val pixelOffset = (offset - view.j1 * position).roundToInt()
                // A layout manager that is not a LinearLayoutManager skips the scroll, but e1 is
                // still zeroed and the view invalidated.
                val manager = view.layoutManager as? LinearLayoutManager
                manager?.r1(position, -pixelOffset)
                view.e1 = 0.0f
                view.invalidate()
            }
            26 -> {
                val layout = target as SwipeRefreshLayout
                layout.l()
            }
            27 -> {
                // Only the EntryKey key of the entry is used, and the entry's value is ignored.
                // The listener is notified only while the subscription reports active.
                val subscription = ((target as Map.Entry<*, *>).key as EntryKey).subscription
                if (subscription.isActive()) {
                    subscription.listener.onChanged()
                }
            }
            28 -> {
                val dialog = target as LoadingDialogFragment
                // hide(true, false) is called only while the fragment is added.
                if (dialog.isAdded) {
                    dialog.hide(true, false)
                }
            }
            else -> {
                // Every other kind, negative values included, lands here. Bottom padding is the
                // bottomContainer height minus the ll1 height, but never less than the start
                // padding: heights 300 and 120 with padding 16 give 180, while 100 and 120 give
                // 16. Top padding is set to 0, and the end padding is set to the start padding.
                val binding = target as FragmentJobsViewerBinding
                val height = binding.ll1.height
                val height1 = binding.bottomContainer.height
                val paddingStart = binding.jobDetails.paddingStart
                val max = Math.max(height1 - height, paddingStart)
                binding.jobDetails.setPadding(paddingStart, 0, paddingStart, max)
            }
        }
    }
}
