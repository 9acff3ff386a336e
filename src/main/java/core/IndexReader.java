/*
 * Single-method mapping from a long position to an int index.
 */
package core;

/**
 * Maps a position to an index.
 */
public interface IndexReader {
    int getIndex(long pos);
}
