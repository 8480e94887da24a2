package standin;

/**
 * One area's handlers (one class per area in package standin.area, found on the class path, no list to edit). A
 * class needs a public no-argument constructor; {@link #routes} registers what it serves.
 */
public interface Area {
    void routes(Routes routes);

    /** Computes the answer from the request and the state (called holding the state's lock). */
    interface Handler {
        Reply handle(Req req, State state);
    }
}
