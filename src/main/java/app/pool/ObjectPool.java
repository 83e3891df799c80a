/*
 * Contract for a pool: acquire hands out an object, and release takes one back and reports whether
 * it was accepted.
 */
package app.pool;

public interface ObjectPool {
    public abstract Object acquire();

    public abstract boolean release(Object obj);
}
