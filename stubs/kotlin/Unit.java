/*
 * Stand-in for the Kotlin standard library's kotlin.Unit, the one value a call with no result
 * gives.
 */
package kotlin;

public final class Unit {
    public static final Unit INSTANCE = new Unit();

    private Unit() {
    }
}
