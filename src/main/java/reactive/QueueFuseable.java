/*
 * SimpleQueue plus fusion negotiation: requestFusion takes a mode built from the flag constants
 * below and returns an int mode.
 */
package reactive;

public interface QueueFuseable<T> extends SimpleQueue<T>
{
    /**
     * These are bit flags: ANY equals SYNC | ASYNC, and BOUNDARY is the next free bit.
     */
    int NONE = 0b00;
    int SYNC = 0b01;
    int ASYNC = 0b10;
    int ANY = 0b11;
    int BOUNDARY = 0b100;

    int requestFusion(int expected);
}
