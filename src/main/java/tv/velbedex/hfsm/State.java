/*
 * Base class for a state in the hierarchical machine. onEvent returns a present transition (stay,
 * die or goTo) to handle the event, or unhandled to let the enclosing state try. HFSM runs the
 * empty onEnter and onExit hooks as it pushes and pops the state.
 */
package tv.velbedex.hfsm;

import quince.Optional;

public abstract class State<E> {

    public final String name;

    protected final Optional<NoTransition<E>> stay = Optional.of(new NoTransition<E>());
    protected final Optional<Die<E>> die = Optional.of(new Die<E>());
    /**
     * Absent, so HFSM.handle moves on to the next outer state.
     */
    protected final Optional<StateTransition<E>> unhandled = Optional.absent();

    protected State() {
        name = this.getClass().getSimpleName();
    }

    protected State(String name) {
        this.name = name;
    }

    /**
     * Passing an instance pushes newState under the common ancestor; passing only a class exits
     * down to an already active state of that class.
     */
    protected final Optional<Transition<E>> goTo(final State<E> newState) {
        return Optional.of(new Transition<E>(newState.getClass(), newState));
    }

    protected final Optional<Transition<E>> goTo(final Class<? extends State> newStateClass) {
        return Optional.of(new Transition<E>(newStateClass, null));
    }

    protected void onEnter() {
    }

    protected abstract Optional<? extends StateTransition<E>> onEvent(final E event);

    protected void onExit() {
    }

    @Override
    public String toString() {
        return "State{" +
                "name='" + name + '\'' +
                '}';
    }
}
