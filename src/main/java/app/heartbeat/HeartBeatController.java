/*
 * Schedules heart beat reads and records on the supplied executor. Each public method first checks
 * that the user is unlocked, because the stored data sits behind a StorageProvider that is created
 * lazily from the context and the persistence key. The submitted callables then lock this
 * controller while they use the store.
 */
package app.heartbeat;

import android.content.Context;
import android.os.UserManager;

import app.common.AppContext;
import app.components.LazyValue;
import app.core.StorageProvider;
import app.inject.Provider;
import app.tasks.TaskImpl;

import java.util.Set;
import java.util.concurrent.Executor;

public final class HeartBeatController implements AlertStep, HeartBeatSource {
    public final Context context;
    public final LazyValue store;
    public final Set providers;
    public final Executor executor;
    public final Provider userAgentProvider;

    public HeartBeatController(Context context, String persistenceKey, Set providers, Provider userAgentProvider, Executor executor) {
        this.store = new LazyValue(new StorageProvider(context, persistenceKey));
        this.providers = providers;
        this.executor = executor;
        this.userAgentProvider = userAgentProvider;
        this.context = context;
    }

    public final TaskImpl getHeartBeatsTask() {
        // Before the first unlock after boot, this returns an already completed task holding an
        // empty string and does not touch storage.
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            return AppContext.forResult("");
        }
        HeartBeatCallable heartBeatCallable = new HeartBeatCallable(this, 0);
        return AppContext.callOn(this.executor, heartBeatCallable);
    }

    public final void flushHeartBeats() {
        // When no SharedFunctions entries are registered, nothing is recorded. The method returns
        // void, so none of the tasks built here are handed to callers.
        if (this.providers.size() <= 0) {
            AppContext.forResult(null);
            return;
        }
        if (!this.context.getSystemService(UserManager.class).isUserUnlocked()) {
            AppContext.forResult(null);
        } else {
            HeartBeatCallable heartBeatCallable = new HeartBeatCallable(this, 1);
            AppContext.callOn(this.executor, heartBeatCallable);
        }
    }
}
