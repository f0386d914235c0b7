/*
 * Joins four values by string concatenation; a null becomes "null".
 */
package unnamed;

public final class TextConcat {
    public static String concat(String first, Object second, String third, String fourth) {
        return first + second + third + fourth;
    }
}
