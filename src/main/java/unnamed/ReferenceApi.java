/*
 * Reaches an IdentifierHandler through Host. The removeStrongReference test builds this chain, and
 * each identifier received reaches the handler.
 */
package unnamed;

public class ReferenceApi {
    public final Host host;

    public ReferenceApi(Host host) {
        this.host = host;
    }

    public static class Host {
        // onMessage hands each identifier to it.
        public final IdentifierHandler handler;

        public Host(IdentifierHandler handler) {
            this.handler = handler;
        }
    }
}
