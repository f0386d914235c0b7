/*
 * A type that declares no fields and no methods of its own.
 */
package unnamed;

public class LoadInfo {
}
