/*
 * Stateless transition whose execute ignores the machine, so handling an event with it changes
 * nothing.
 */
package tv.velbedex.hfsm;

/**
 * The shared {@link State#stay} transition: the event is consumed and the active branch is kept.
 */
final class NoTransition<E> implements StateTransition<E> {

    @Override
    public void execute(final HFSM<E> external) {
    }

    @Override
    public String toString() {
        return "NoTransition";
    }
}
