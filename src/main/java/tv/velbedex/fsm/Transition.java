/*
 * Transition that holds a target state and, when executed, asks the given FSM to move to it. All
 * exit and entry work is left to FSM.moveToState.
 */
package tv.velbedex.fsm;

/**
 * Returned by {@link State#goTo(State)}: executing it exits the current state and enters the target.
 */
final class Transition<E> implements StateTransition<E> {

    private final State<E> target;

    Transition(State<E> target) {
        this.target = target;
    }

    @Override
    public void execute(final FSM<E> external) {
        external.moveToState(target);
    }

    @Override
    public String toString() {
        return "Transition{" +
                "target=" + target +
                '}';
    }
}
