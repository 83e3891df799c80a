/*
 * Runs one of several unrelated suspend tasks through a single callable, picking the body by an
 * integer kind fixed at construction. The secondary constructors either fix the kind themselves or
 * take it from the caller, and they spread their arguments over the shared holder, payload,
 * context and pageIndex slots. Each case casts those slots back to the types it expects. invoke
 * takes one receiver, which only cases 1, 3, 4 and 9 use, and any kind outside 0 to 8 falls
 * through to case 9.
 */
package app.db

import android.graphics.Bitmap
import android.net.Uri
import android.util.Log
import com.rajat.pdfviewer.PdfRendererView
import com.rajat.pdfviewer.PdfViewerActivity
import f3.CollectorCompletionLambda
import f3.DataState
import f3.DataValueFlow
import f3.FinalState
import f3.ReadExceptionState
import f3.StoreImpl
import f3.StoreLambda
import f3.StoreState
import f3.UninitializedState
import java.io.File
import java.io.FileOutputStream
import kotlin.concurrent.withLock
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.newCoroutineContext
import kotlinx.coroutines.withContext

/**
 * The slots are typed Any?, so a constructor and kind that don't match fail only when invoked, as
 * a ClassCastException from the case's cast.
 */
@Suppress("UNCHECKED_CAST")
@OptIn(ExperimentalCoroutinesApi::class)
class PdfSuspendLambda private constructor(
    private val kind: Int,
    private var holder: Any?,
    private var payload: Any?,
    private val context: Any?,
    private var pageIndex: Int,
) {

    /**
     * Kind 5 stores the refs rather than their values, so the callback sees whatever the flag and
     * object ref hold when invoke runs.
     */
    constructor(
        callback: (Boolean, Int, Any?) -> Any?,
        flag: Ref.BooleanRef,
        index: Int,
        valueRef: Ref.ObjectRef<Any?>,
    ) : this(5, callback, flag, valueRef, index)

    constructor(target: Any?, kind: Int) : this(kind, null, null, target, 0)

    /**
     * first lands in payload and second in context; case 0, for example, reads a table-name array
     * from payload and a tracker from context.
     */
    constructor(first: Any?, second: Any?, kind: Int) : this(kind, null, first, second, 0)

    constructor(activity: PdfViewerActivity, first: String, second: String) :
        this(7, activity, first, second, 0)

    /**
     * The cache goes to payload and the bitmap to context, and index becomes pageIndex, which
     * names the cache file in case 8.
     */
    constructor(cache: na.CacheManager, index: Int, bitmap: Bitmap) : this(8, null, cache, bitmap, index)

    constructor(deferred: CompletableDeferred<Any?>, block: suspend CoroutineScope.() -> Any?) :
        this(3, null, deferred, block, 0)

    /**
     * The receiver is cast only by the cases that need it; the other cases ignore it.
     */
    suspend operator fun invoke(receiver: Any?): Any? = when (kind) {
        0 -> invokeCase0()
        1 -> invokeCase1(receiver as PooledConnection)
        2 -> invokeCase2()
        3 -> invokeCase3(receiver as CoroutineScope)
        4 -> invokeCase4(receiver as FlowCollector<Any?>)
        5 -> invokeCase5()
        6 -> invokeCase6()
        7 -> invokeCase7()
        8 -> invokeCase8()
        else -> invokeCase9(receiver as CoroutineScope)
    }

    // Publishes the invalidated tables and notifies every local observer that watches one of them.
    private suspend fun invokeCase0(): Any? {
        val tracker = context as TableInvalidationTracker
        // Building a set collapses duplicate table names before they are emitted and matched.
        val tables = setOf(*(payload as Array<String>))
        tracker.invalidatedTables.emit(tables)
        val observerMap = tracker.observerMap
        // The observer list is copied under the lock so that the observer callbacks below run
        // without holding it.
        val entries = observerMap.lock.withLock { observerMap.observers.values.toList() }
        for (entry in entries) {
            // Remote observers are skipped here and get no onInvalidated call from this loop.
            if (entry.observer !is RemoteObserver) {
                val tableNames = entry.tableNames
                val invalidated: Set<String> = when (tableNames.size) {
                    0 -> emptySet()
                    // For a single-table observer, the prebuilt singleTableSet is reused, with
                    // case-insensitive matching: tables {"USERS"} against names ["users"] yields
                    // it.
                    1 -> if (tables.any { it.equals(tableNames[0], ignoreCase = true) }) {
                        entry.singleTableSet
                    } else {
                        emptySet()
                    }
                    else -> buildSet {
                        for (table in tables) {
                            for (name in tableNames) {
                                if (name.equals(table, ignoreCase = true)) {
                                    add(name)
                                    break
                                }
                            }
                        }
                    }
                }
                if (invalidated.isNotEmpty()) {
                    entry.observer.onInvalidated(invalidated)
                }
            }
        }
        return Unit
    }

    // Brings the triggers in line with the currently observed tables, unless a transaction is open.
    private suspend fun invokeCase1(connection: PooledConnection): Any? {
        // Triggers are not touched while the connection has an open transaction.
        if (connection.isInTransaction()) return Unit
        val tracker = context as TriggerTracker
        val states = tracker.tableStates
        val syncLock = states.syncLock
        // syncLock keeps syncs from running at the same time, and the syncing flag marks the whole
        // sync.
        syncLock.lock()
        try {
            states.syncing = true
            val operations: Array<TableOperation>? = states.lock.withLock {
                if (states.needsSync) {
                    // needsSync is cleared before the diff, so a change that arrives later sets it
                    // again and causes another sync.
                    states.needsSync = false
                    val count = states.observerCounts.size
                    var changed = false
                    // Each table counts as observed when its count is above zero: counts [2,0]
                    // with observedStates [false,true] give [ADD, REMOVE], and observedStates is
                    // updated in place.
                    val result = Array(count) { index ->
                        val observed = states.observerCounts[index] > 0L
                        val observedStates = states.observedStates
                        if (observed != observedStates[index]) {
                            observedStates[index] = observed
                            changed = true
                            if (observed) TableOperation.ADD else TableOperation.REMOVE
                        } else {
                            TableOperation.NO_OP
                        }
                    }
                    // null means nothing changed, so no transaction is opened.
                    if (changed) result else null
                } else {
                    null
                }
            }
            try {
                if (operations == null || operations.isEmpty()) return Unit
                connection.withTransaction(
                    TransactionType.IMMEDIATE,
                    TriggerSyncTransaction(operations, tracker, connection, null),
                )
            } finally {
                // syncing is reset even on the early return or when the transaction throws.
                states.syncing = false
            }
        } finally {
            syncLock.unlock()
        }
        return Unit
    }

    private suspend fun invokeCase2(): Any? {
        // The provider's result is left in the shared ref for the caller to read after this
        // returns.
        val resultRef = payload as Ref.ObjectRef<Any?>
        resultRef.element = (context as e4.SuspendProvider).provide()
        return Unit
    }

    // Runs the block and completes the deferred with its value or failure.
    private suspend fun invokeCase3(scope: CoroutineScope): Any? {
        // If the block fails, the deferred completes with that failure instead of the exception
        // leaving this method.
        val deferred = payload as CompletableDeferred<Any?>
        val block = context as suspend CoroutineScope.() -> Any?
        deferred.completeWith(runCatching { block(scope) })
        return Unit
    }

    // Emits the current store value, then the following updates of the in-memory cache.
    private suspend fun invokeCase4(collector: FlowCollector<Any?>): Any? {
        val store = context as StoreImpl
        // The starting state is read on the store's own scope context before anything is emitted.
        val startState = withContext(
            store.scope.coroutineContext,
            StoreLambda(store, null, 1) as suspend CoroutineScope.() -> Any?,
        ) as StoreState
        // Only a DataState emits a first value; a read failure is rethrown, and a final state ends
        // the flow without emitting.
        when (startState) {
            is DataState -> collector.emit(startState.value)
            is UninitializedState -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
            is ReadExceptionState -> throw startState.readException
            is FinalState -> return Unit
        }
        // The cache's state flow passes through, in order, a start action, a take-while step, a
        // drop-while step built from startState, a map to data values and a completion action.
        val cacheFlow = store.inMemoryCache.stateFlow
        val started = yc.OnStartFlow(StoreLambda(store, null, 0), cacheFlow)
        val active = yc.TakeWhileFlow(started, ca.PredicateLambda(2, null, 1))
        val newer = yc.DropWhileFlow(active, androidx.lifecycle.u_2(startState, null, 2))
        val values = DataValueFlow(newer)
        val updates = yc.OnCompletionFlow(values, CollectorCompletionLambda(store, null))
        collector.emitAll(updates)
        return Unit
    }

    private fun invokeCase5(): Any? {
        val callback = holder as (Boolean, Int, Any?) -> Any?
        val flag = payload as Ref.BooleanRef
        // The callback gets the flag, the page index and the ref's value as they are at this
        // moment.
        callback(flag.element, pageIndex, (context as Ref.ObjectRef<Any?>).element)
        return Unit
    }

    // Goes through every page of the document in order.
    private suspend fun invokeCase6(): Any? {
        val rendererCore = (context as PdfRendererView).pdfRendererCore
        // The page count is read once before the loop, and each index from 0 up to it is passed in
        // order.
        for (page in 0 until rendererCore.e()) {
            rendererCore.b.b(page)
        }
        return Unit
    }

    private suspend fun invokeCase7(): Any? {
        val activity = holder as PdfViewerActivity
        val contentResolver = activity.contentResolver
        // The three steps run one after another: the Uri must be resolved before the second IO
        // step can use it, and the main-thread step runs only after both finish.
        val uri = withContext(
            Dispatchers.IO,
            androidx.lifecycle.u_2(contentResolver, payload as String, null, 6) as suspend CoroutineScope.() -> Any?,
        ) as Uri
        withContext(
            Dispatchers.IO,
            pdf.viewer.UriTaskLambda(activity, uri, context as String, null, 1) as suspend CoroutineScope.() -> Any?,
        )
        withContext(
            Dispatchers.Main,
            pdf.viewer.ActivityTaskLambda(activity, null, 2) as suspend CoroutineScope.() -> Any?,
        )
        return Unit
    }

    // Writes the page bitmap into the cache directory; failures are logged and returned.
    private fun invokeCase8(): Any? {
        val cache = payload as na.CacheManager
        val bitmap = context as Bitmap
        // runCatching catches errors from creating the directory, opening the file and
        // compressing, so a failed write does not throw here.
        val result = runCatching {
            cache.cacheDir.mkdirs()
            // The file is named after pageIndex, so page 3 becomes "3.jpg" in cacheDir.
            val file = File(cache.cacheDir, "$pageIndex.jpg")
            file.parentFile?.mkdirs()
            // use closes the stream even if compress throws.
            FileOutputStream(file).use { output ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)
            }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.e("CacheManager", "Error writing bitmap to cache (Page $pageIndex)", error)
        }
        // The Result goes back to the caller, which can check it for success or failure.
        return result
    }

    // Starts a producer for the channel flow and forwards everything it sends to the collector.
    private suspend fun invokeCase9(scope: CoroutineScope): Any? {
        val collector = payload as FlowCollector<Any?>
        val flow = context as zc.ChannelFlow<Any?>
        // -3 asks for an optional channel, which falls back to a buffered one (-2)
        val capacity = if (flow.capacity == -3) -2 else flow.capacity
        val channel = Channel<Any?>(capacity, flow.onBufferOverflow)
        // The producer's context combines the collecting scope's context with the flow's own
        // context.
        val producer = xc.ProducerCoroutine(scope.newCoroutineContext(flow.context), channel)
        // ATOMIC start means the producer cannot be cancelled before it begins running its block.
        producer.start(
            CoroutineStart.ATOMIC,
            producer,
            ChannelFlowProducerBlock(flow, null, 14) as suspend xc.ProducerCoroutine<Any?>.() -> Unit,
        )
        // emitAll drains the producer's channel and forwards each element until the channel
        // closes.
        collector.emitAll(producer)
        return Unit
    }
}
