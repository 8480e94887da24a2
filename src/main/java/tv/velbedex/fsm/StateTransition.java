/*
 * An action returned by a state's onEvent, which FSM.handle then executes on the machine itself.
 */
package tv.velbedex.fsm;

public interface StateTransition<E> {
    void execute(final FSM<E> external);
}
