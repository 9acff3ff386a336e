/*
 * Ordered levels 0 to 10, with the exclusive flag set on odd numbers and on a second level 10.
 * next and previous move through VALUES by number, and isLowerThan compares the number first and
 * uses the flag to break a tie.
 */
package app.level;

public class Level {

    public static final Level LEVEL_0 = new Level(0, false);
    public static final Level LEVEL_1 = new Level(1, true);
    public static final Level LEVEL_2 = new Level(2, false);
    public static final Level LEVEL_3 = new Level(3, true);
    public static final Level LEVEL_4 = new Level(4, false);
    public static final Level LEVEL_5 = new Level(5, true);
    public static final Level LEVEL_6 = new Level(6, false);
    public static final Level LEVEL_7 = new Level(7, true);
    public static final Level LEVEL_8 = new Level(8, false);
    public static final Level LEVEL_9 = new Level(9, true);
    public static final Level LEVEL_10 = new Level(10, false);
    public static final Level LEVEL_10_EXCLUSIVE = new Level(10, true);

    public static final Level[] VALUES = { Level.LEVEL_0, Level.LEVEL_1, Level.LEVEL_2, Level.LEVEL_3,
            Level.LEVEL_4, Level.LEVEL_5, Level.LEVEL_6,
            Level.LEVEL_7, Level.LEVEL_8, Level.LEVEL_9,
            Level.LEVEL_10, Level.LEVEL_10_EXCLUSIVE, };

    public final int level;
    public final boolean exclusive;

    public Level(int level, boolean exclusive)
    {
        super();
        this.level = level;
        this.exclusive = exclusive;
    }

    public Level next()
    {
        if (!this.exclusive)
        {
            // This works because the VALUES position equals the level up to 10; LEVEL_10 steps to
            // LEVEL_10_EXCLUSIVE at position 11, while any exclusive level returns itself.
            return VALUES[this.level + 1];
        }
        return this;
    }

    public Level previous()
    {
        if (this.exclusive)
        {
            // LEVEL_3 steps to LEVEL_2. LEVEL_10_EXCLUSIVE lands on LEVEL_9, which is exclusive,
            // so LEVEL_0 is returned.
            final Level result = VALUES[this.level - 1];
            return result.exclusive ? LEVEL_0 : result;
        }
        return this;
    }

    public boolean isLowerThan(Level other)
    {
        // On equal numbers, a non-exclusive level, or LEVEL_9 matched by identity, counts as
        // lower. So LEVEL_10 is lower than LEVEL_10_EXCLUSIVE but not the reverse, and LEVEL_9 is
        // lower than itself.
        return (this.level < other.level)
                || ((!this.exclusive || (Level.LEVEL_9 == this)) && (this.level == other.level));
    }
}
