/*
 * Stateless transition that, when executed, tells the hierarchical machine to move to its
 * RootState class, passing null as moveToState's second argument.
 */
package tv.velbedex.hfsm;

/**
 * The shared {@link State#die} transition: every active state below the root is exited, deepest
 * first. Afterwards only the root is left, which consumes all later events.
 */
final class Die<E> implements StateTransition<E> {

    @Override
    public void execute(final HFSM<E> external) {
        external.moveToState(HFSM.RootState.class, null);
    }

    @Override
    public String toString() {
        return "Die";
    }
}
