/*
 * An action chosen by a state's onEvent, which HFSM.handle executes on the machine.
 */
package tv.velbedex.hfsm;

public interface StateTransition<E> {
    void execute(final HFSM<E> external);
}
