/*
 * Base class for a flat FSM state. Subclasses decide the next step in onEvent, building the result
 * with stay() or goTo(). They may also override the empty onEnter and onExit hooks, which FSM
 * calls on each state change.
 */
package tv.velbedex.fsm;

public abstract class State<E> {

    protected final StateTransition<E> stay() {
        return new NoTransition<E>();
    }

    protected final StateTransition<E> goTo(final State<E> newState) {
        return new Transition<E>(newState);
    }

    protected void onEnter() {
    }

    protected abstract StateTransition<E> onEvent(final E event);

    protected void onExit() {
    }

    @Override
    public String toString() {
        // Uses the simple class name, so an anonymous subclass prints an empty name.
        return "State{" +
                "name='" + getClass().getSimpleName() + '\'' +
                '}';
    }
}
