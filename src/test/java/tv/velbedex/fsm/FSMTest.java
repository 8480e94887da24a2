/*
 * Pins down the ordering rules of FSM using Logged states, which append enter and exit lines to a
 * shared log and move on only for the event go. The machine enters its initial state on
 * construction and ignores events that a state answers with stay. A transition back into the
 * current state is refused only after that state's exit has run.
 */
package tv.velbedex.fsm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The state machine that the video SDK's player choreographer rests on. */
public class FSMTest {

    private final List<String> log = new ArrayList<>();

    private class Logged extends State<String> {
        final String name;
        State<String> next;

        Logged(String name) { this.name = name; }

        @Override protected void onEnter() { log.add("enter " + name); }

        @Override protected void onExit() { log.add("exit " + name); }

        @Override
        protected StateTransition<String> onEvent(String event) {
            // Any event other than go, or go with no next set, leaves the state unchanged.
            return event.equals("go") && next != null ? goTo(next) : stay();
        }
    }

    @Test
    public void entersInitialStateAndMovesExitBeforeEnter() {
        Logged idle = new Logged("idle");
        Logged playing = new Logged("playing");
        idle.next = playing;
        FSM<String> fsm = new FSM<>("player", idle);
        // noise is answered with stay and logs nothing.
        fsm.handle("noise");
        fsm.handle("go");
        // playing has no next, so the second go stays put.
        fsm.handle("go");
        assertEquals(List.of("enter idle", "exit idle", "enter playing"), log);
    }

    @Test
    public void reenteringTheCurrentStateIsRejected() {
        Logged idle = new Logged("idle");
        idle.next = idle;
        FSM<String> fsm = new FSM<>("player", idle);
        try {
            fsm.handle("go");
            fail("re-entering the current state must fail");
        } catch (IllegalStateException expected) {
            // The exit was logged before the failure, so the machine is left with the old state
            // exited and no state entered.
            assertEquals(List.of("enter idle", "exit idle"), log);
        }
    }
}
