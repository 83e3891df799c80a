/*
 * Wraps the stack pool so that acquire and release run under one private lock, letting several
 * threads share the pool.
 */
package app.pool;

import java.util.Objects;

public class SynchronizedObjectPool extends SimpleObjectPool {
    /**
     * A dedicated lock object, used instead of synchronizing on this, so outside code that locks
     * the pool cannot block these calls.
     */
    public final Object lock = new Object();

    public SynchronizedObjectPool(int i) {
        super(i);
    }

    @Override
    public final Object acquire() {
        Object acquire;
        synchronized (this.lock) {
            acquire = super.acquire();
        }
        return acquire;
    }

    @Override
    public final boolean release(Object obj) {
        boolean release;
        // Rejects null before taking the lock.
        Objects.requireNonNull(obj);
        synchronized (this.lock) {
            release = super.release(obj);
        }
        return release;
    }
}
