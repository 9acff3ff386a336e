package reactive;

public interface QueueOptions<T> extends Queue<T>
{
    /**
     * These are bit flags: MODE_3 equals MODE_1 | MODE_2, and MODE_4 is the next free bit.
     */
    int MODE_0 = 0b00;
    int MODE_1 = 0b01;
    int MODE_2 = 0b10;
    int MODE_3 = 0b11;
    int MODE_4 = 0b100;

    int capacityFor(int expected);
}
