/*
 * Runs a flat finite state machine. handle gives each event to the current State, gets back a
 * StateTransition and executes it against this machine. A transition moves the machine through
 * moveToState, which runs the old state's onExit before enterState installs and enters the new
 * one. The private placeholder state is current until the constructor enters the initial state, so
 * the not-equal check passes on that first entry.
 */
package tv.velbedex.fsm;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Preconditions;

public class FSM<E> {

    private static final Logger logger = LoggerFactory.getLogger(FSM.class);

    private State<E> currentState = new NotStartedState();
    private final String name;

    public FSM(String name, State<E> initialState) {
        this.name = name;
        enterState(initialState);
    }

    private void enterState(final State<E> state) {
        logger.debug("{}: entering state: {}", this, state);
        // Re-entering a state equal to the current one is rejected by checkState, so a transition
        // back to the same instance fails instead of re-running onEnter.
        Preconditions.checkState(!state.equals(currentState));
        currentState = state;
        state.onEnter();
    }

    /**
     * Package-private so that transition objects in this package can drive state changes.
     */
    void moveToState(State<E> state) {
        logger.debug("{}: leaving state: {}", this, currentState);
        currentState.onExit();
        enterState(state);
    }

    public void handle(final E event) {
        logger.debug("{}: received event: {}", this, event);
        final StateTransition<E> transition = currentState.onEvent(event);
        logger.debug("{}: transition: {}", this, transition);
        transition.execute(this);
    }

    private class NotStartedState extends State<E> {

        @Override
        protected StateTransition<E> onEvent(final E event) {
            // Ignores events; it is only current while the constructor is running.
            return stay();
        }
    }

    @Override
    public String toString() {
        return "FSM{" +
                "name='" + name + '\'' +
                ", currentState=" + currentState +
                '}';
    }
}
