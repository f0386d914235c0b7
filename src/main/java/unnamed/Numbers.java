/*
 * Bounds value to the closed range from min to max. For example, clamp(-1, 0, 9) is 0.
 */
package unnamed;

public final class Numbers {
    public static long clamp(long value, long min, long max) {
        return value < min ? min : value > max ? max : value;
    }
}
