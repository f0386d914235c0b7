package unnamed;

public class ReferenceApi {
    public final Host host;

    public ReferenceApi(Host host) {
        this.host = host;
    }

    public static class Host {
        // The IdentifierHandler that onMessage hands each identifier to.
        public final Object handler;

        public Host(Object handler) {
            this.handler = handler;
        }
    }
}
