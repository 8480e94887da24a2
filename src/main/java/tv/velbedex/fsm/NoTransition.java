/*
 * Transition whose execute does nothing with the machine it is given, so the current state is
 * kept.
 */
package tv.velbedex.fsm;

/**
 * Returned by {@link State#stay()}: executing it leaves the machine in its current state.
 */
final class NoTransition<E> implements StateTransition<E> {

    @Override
    public void execute(final FSM<E> external) {
    }

    @Override
    public String toString() {
        return "NoTransition";
    }
}
