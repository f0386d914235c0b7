/*
 * Carries the ReferenceApi that an IdentifierHandler is given along with each identifier.
 */
package unnamed;

public class IdentifierCallback {
    public final ReferenceApi api;

    public IdentifierCallback(ReferenceApi api) {
        this.api = api;
    }
}
