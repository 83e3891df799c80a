/*
 * Registers one database observer with the database's invalidation state while tracking is on, and
 * binds to a service for the same period. startTracking and stopTracking are guarded by the
 * stopped flag, so a repeated start or stop does nothing. Starting expands observed views into the
 * tables behind them, looks up table ids, adds the observer to database.observerMap and raises
 * per-table observer counts. Stopping removes it, lowers those counts, unregisters the remote
 * callback and unbinds. When a count moves between zero and nonzero, or a sync is already flagged,
 * a RefreshTask is handed to p.a3_2.O.
 */
package app.db

import android.content.Context
import android.content.Intent
import android.os.RemoteException
import android.util.Log
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock

class InvalidationClient(
    context: Context,
    val name: String,
    val database: InvalidatingDatabase,
) {
    /**
     * The application context is kept, so the bindService and unbindService calls both use the
     * same context and it does not depend on the caller's lifetime.
     */
    val context: Context = context.applicationContext
    val scope = database.configuration.coroutineScope
    /**
     * Starts true, so the first startTracking passes compareAndSet(true, false) and a stop before
     * any start does nothing.
     */
    val stopped: AtomicBoolean = AtomicBoolean(true)
    /**
     * While this is null, stopTracking skips unregistering and goes straight to unbinding.
     */
    var callback: MultiInstanceInvalidationCallback? = null
    var clientId = 0

    val events = yc.c0_2(0, 0, xc.a_2.SUSPEND)

    val observer: ChangeObserver = ChangeObserver(this, database.tableNames)

    val callbackStub: CallbackStub = CallbackStub(this)

    val serviceConnection: ConnectionHandler = ConnectionHandler(this, 0)


    fun startTracking(intent: Intent) {
        if (stopped.compareAndSet(true, false)) {

            // BIND_AUTO_CREATE creates the service if it is not already running. Binding happens
            // before the table lookup, so it stays in place even if the lookup returns early.
            context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)

            val database = this.database
            val observer = this.observer
            val tracker = database.invalidationTracker

            // Views are replaced by the tables they are built on.
            val tableSet = xb.g_2()
            // Names are lowercased with Locale.ROOT before lookup. For example, a view "User_View"
            // mapped to {"users", "posts"} adds those two names instead of itself, while a plain
            // table name is added as is.
            for (table in observer.tables) {
                val viewTables = tracker.viewTables[table.lowercase(Locale.ROOT)] as Set<*>?
                if (viewTables != null) {
                    tableSet.addAll(viewTables)
                } else {
                    tableSet.add(table)
                }
            }
            val resolvedNames = (wb.q0_2.a(tableSet) as Collection<String>).toTypedArray()
            val resolvedIds = IntArray(resolvedNames.size)
            for (index in resolvedNames.indices) {
                val table = resolvedNames[index]
                val id = tracker.tableIdLookup[table.lowercase(Locale.ROOT)] as Int?
                if (id == null) {
                    // Returning here leaves stopped false, the service bound and the observer
                    // unregistered, so a later stopTracking still runs its body and unbinds.
                    l0.g_2.p("There is no table with name $table")
                    return
                }
                resolvedIds[index] = id
            }
            val pair = vb.o_2(resolvedNames, resolvedIds)
            val tableNames = pair.k as Array<String>
            val tableIds = pair.l as IntArray

            val argument = ArgumentSpec(observer, tableIds, tableNames)

            // If the observer already has an entry, the existing entry is read and nothing is
            // added. Otherwise put stores the new spec and returns the previous value, which is
            // null for a new key, so the counts are raised only once for each observer.
            val existing = database.lock.withLock {
                if (database.observerMap.containsKey(observer))
                    wb.p0_2.c(database.observerMap, observer) as ArgumentSpec?
                else database.observerMap.put(observer, argument) as ArgumentSpec?
            }

            if (existing == null) {
                val states = database.invalidationTracker.tableStates
                val needRefresh = states.lock.withLock {
                    var needsSync = false
                    for (id in tableIds) {
                        // The old count is compared before the increment: 0 becomes 1 and flags a
                        // sync, while 2 becomes 3 and does not.
                        if (states.observerCounts[id]++ == 0L) {
                            states.needsSync = true
                            needsSync = true
                        }
                    }

                    if (needsSync || states.needsSync || states.forceSync) {
                        true
                    } else false
                }

                if (needRefresh) {
                    val refresh = RefreshTask(database, null)
                    // Thread.interrupted() clears the current thread's interrupt flag before the
                    // refresh is handed on.
                    Thread.interrupted()
                    p.a3_2.O(ac.k_2.k, androidx.lifecycle.u_2(refresh, null))
                }
            }
        }
    }

    fun stopTracking() {
        if (stopped.compareAndSet(false, true)) {

            val database = this.database
            val observer = this.observer
            val removedSpec = database.lock.withLock {
                database.observerMap.remove(observer) as ArgumentSpec?
            }

            if (removedSpec != null) {
                val tracker = database.invalidationTracker
                val tableIds = removedSpec.tableIds
                val states = tracker.tableStates
                val needRefresh = states.lock.withLock {
                    var needsSync = false
                    tableIds.forEach {
                        // This mirrors the start: a count going from 1 to 0 flags a sync, because
                        // no observer of that table is left.
                        if (states.observerCounts[it]-- == 1L) {
                            states.needsSync = true
                            needsSync = true
                        }
                    }

                    if (needsSync || states.needsSync || states.forceSync) {
                        true
                    } else false
                }

                if (needRefresh) {
                    val refresh = RefreshTask(database, null)
                    Thread.interrupted()
                    p.a3_2.O(ac.k_2.k, androidx.lifecycle.u_2(refresh, null))
                }
            }

            try {
                // A RemoteException is only logged, so unbindService below still runs on every
                // stop that passes the flag.
                val multiInstanceInvalidationServiceInterface = callback
                if (multiInstanceInvalidationServiceInterface != null) {
                    multiInstanceInvalidationServiceInterface.unregisterCallback(callbackStub, clientId)
                }
            } catch (e: RemoteException) {
                Log.w("ROOM", "Cannot unregister multi-instance invalidation callback", e)
            }

            context.unbindService(serviceConnection)
        }
    }
}
