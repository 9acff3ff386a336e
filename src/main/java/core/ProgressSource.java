/*
 * Single-method lookup of a long progress value by int mode and id.
 */
package core;

/**
 * Supplies a progress value for a mode and an id.
 */
public interface ProgressSource {
    long getValue(int mode, int id);
}
