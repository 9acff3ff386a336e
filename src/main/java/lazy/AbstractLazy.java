/*
 * Holds the value in result, where the UNINITIALIZED sentinel means it has not been computed yet.
 * getValue reads result once and calls initialize only when it finds the sentinel. Subclasses
 * replace initialize to add locking or compare-and-set, and keep the same fields.
 */
package lazy;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;

/**
 * A kotlin.Lazy value: given at once with setValue, or made on first get by the initializer set with
 * setInitializer. Here the initializer runs unguarded; the bases for the other modes override initialize.
 */
public abstract class AbstractLazy<T> implements Lazy<T>, Serializable {

    /**
     * A private sentinel object, so a value that is legitimately null still counts as initialized.
     */
    protected static final Object UNINITIALIZED = new Object();

    protected volatile Object result = UNINITIALIZED;
    protected Function0<? extends T> initializer;

    public AbstractLazy<T> setInitializer(Function0<? extends T> initializer) {
        this.initializer = initializer;
        return this;
    }

    public AbstractLazy<T> setValue(T value) {
        this.result = value;
        initializer = null;
        return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T getValue() {
        Object v = result;
        if (v == UNINITIALIZED) {
            v = initialize();
        }
        return (T) v;
    }

    protected Object initialize() {
        if (initializer == null) {
            throw new IllegalStateException("Lazy value has no initializer.");
        }
        // result is written before initializer is cleared; if invoke throws, both stay unchanged
        // and the next getValue runs the initializer again.
        result = initializer.invoke();
        initializer = null;
        return result;
    }

    @Override
    public boolean isInitialized() {
        return result != UNINITIALIZED;
    }

    @Override
    public String toString() {
        // Checks isInitialized first, so printing never runs the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
