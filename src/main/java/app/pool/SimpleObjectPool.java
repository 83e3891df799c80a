/*
 * A fixed-capacity pool that keeps idle objects in a stack, items[0..size), and hands out the most
 * recently released one first.
 */
package app.pool;

import java.util.Objects;

import util.DebugLogger;

public class SimpleObjectPool implements ObjectPool {
    public final Object[] items;
    public int size;

    /**
     * Capacity is fixed here and never grows; a maxSize of zero or below is reported through
     * DebugLogger and then throws.
     */
    public SimpleObjectPool(int maxSize) {
        if (maxSize > 0) {
            this.items = new Object[maxSize];
        } else {
            DebugLogger.fail("The max pool size must be > 0");
            throw null;
        }
    }

    @Override
    public Object acquire() {
        // Returns null on an empty pool. Otherwise it pops the top slot and clears it, so the pool
        // holds no reference to an object it has handed out.
        int size = this.size;
        if (size <= 0) {
            return null;
        }
        int i = size - 1;
        Object[] objArr = this.items;
        Object obj = objArr[i];
        Objects.requireNonNull(obj);
        objArr[i] = null;
        this.size = size - 1;
        return obj;
    }

    @Override
    public boolean release(Object obj) {
        Objects.requireNonNull(obj);
        int i = this.size;
        // The duplicate check compares by identity (==) and is linear in size; an object already
        // pooled is logged and refused.
        for (int i2 = 0; i2 < i; i2++) {
            if (this.items[i2] == obj) {
                DebugLogger.error("Already in the pool!");
                return false;
            }
        }
        Object[] objArr = this.items;
        int i3 = this.size;
        // A full pool refuses the object and returns false, so the caller keeps ownership of it.
        if (i3 >= objArr.length) {
            return false;
        }
        objArr[i3] = obj;
        this.size = i3 + 1;
        return true;
    }
}
