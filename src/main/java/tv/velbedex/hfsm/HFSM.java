/*
 * Runs a hierarchical state machine whose active states form a stack, from a built-in root state
 * down to the current innermost state. The allowed nesting is a Tree of state classes rooted at
 * RootState's class, and it is checked for duplicate classes at construction. handle offers each
 * event to the active states from innermost to outermost, and the first present transition is
 * executed. That transition calls back into moveToState, which uses the tree's path to pop states
 * up to the common ancestor and push at most one new state. handle must not be called again while
 * an event is being handled.
 */
package tv.velbedex.hfsm;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import quince.Function;
import quince.Objects;
import quince.Optional;
import quince.Pair;
import quince.Preconditions;
import quince.UnmodifiableSet;
import quince.Verify;

public class HFSM<E> {

    private static final Logger logger = LoggerFactory.getLogger(HFSM.class);

    /**
     * Active states, with the root first and the current state last; each element's class must be
     * a child in stateTree of the previous element's class.
     */
    private final LinkedList<State<E>> states = new LinkedList<>();
    /**
     * True only while handle runs, which lets handle detect a nested call.
     */
    private final AtomicBoolean handlingEvent = new AtomicBoolean();
    private final String stateMachineName;
    private final Tree<Class<? extends State>> stateTree;

    public HFSM(String stateMachineName, Set<Tree<Class<? extends State>>> stateTree, List<State<E>> initialStates) {
        this.stateMachineName = stateMachineName;

        // Create root state
        RootState rootState = new RootState();
        // The caller's trees become children of a node holding RootState's class, so every path
        // found by pathTo starts below the root.
        this.stateTree = Tree.<Class<? extends State>>tree(rootState.getClass(), stateTree);

        // Duplicate classes would make class-based path lookups ambiguous, so they are rejected up
        // front.
        checkStateTree(this.stateTree);

        // Add root state
        states.addLast(rootState);

        // Add initial states
        for (State<E> initialState : initialStates) {
            // Each initial state is pushed below the previous one, so the list must follow one
            // branch from the top. For example, the tree root→A→A1 accepts [A, A1].
            enterState(initialState);
        }
    }

    public void handle(E event) {
        logger.debug("{}: received event: {}", this, event);

        // The compareAndSet fails if a handle call is already in progress, for example from a
        // state's onEvent, and checkState then rejects the nested event.
        Preconditions.checkState(handlingEvent.compareAndSet(false, true));
        try {
            // Walks innermost first. RootState comes last and returns stay, so the loop always
            // ends at some state that handled the event.
            final Iterator<State<E>> iterator = states.descendingIterator();
            while (iterator.hasNext()) {
                final State<E> state = iterator.next();
                final Optional<? extends StateTransition<E>> optionalTransition = state.onEvent(event);
                if (optionalTransition.isPresent()) {
                    logger.debug("{}: event handled in state: {}", this, state);

                    logger.debug("{}: transition: {}", this, optionalTransition.get());
                    optionalTransition.get().execute(this);

                    // Only the first state with a present transition acts, so outer states never
                    // see this event.
                    break;
                }
            }
        } catch (RuntimeException e) {
            logger.error("{}: Exception while handling event {} ", this, event, e);
            throw e;
        } finally {
            // Clears the flag on both normal and exceptional exit, so that later events are
            // accepted.
            Preconditions.checkState(handlingEvent.compareAndSet(true, false));
        }
    }

    /**  @param targetState is null if it's enough to move up to target state, without instantiating a
     *   new child state. */
    void moveToState(Class<? extends State> targetStateClass, @Nullable State<E> targetState) {
        final Pair<List<Class<? extends State>>, List<Class<? extends State>>> moveToPath = prepareMoveToState(targetStateClass);
        List<Class<? extends State>> pathUp = moveToPath.getLeft();
        List<Class<? extends State>> pathDown = moveToPath.getRight();

        // Class-only move: the target must already be active, so pathDown is empty and only states
        // below it are exited. For example, with [Root, A, A1, A1x] active and target A, pathUp is
        // [A1x, A1], exited in that order.
        if (targetState == null) { // Move up to target state, but not move down
            Preconditions.checkArgument(pathDown.isEmpty(), "%s: Can't move to state \"%s\" because of uninitialized parent states: %s", this, targetStateClass, pathDown);

            exitStates(pathUp);
        } else {
            // With an instance, the target must be a direct child of the common ancestor. For
            // example, moving from A1 to its sibling A2 gives pathUp [A1] and pathDown [A2].
            Preconditions.checkArgument(pathDown.size() == 1, "%s: Can only move one state down (after any number of states up) when given" +
                    " a state instance: targetState:%s pathDown:%s", this, targetState, pathDown);
            // The instance's class must be the class named on the path.
            Preconditions.checkArgument(Objects.equal(pathDown.get(0), targetState.getClass()));
            exitStates(pathUp);
            enterState(targetState);
        }

    }

    private Pair<List<Class<? extends State>>, List<Class<? extends State>>> prepareMoveToState(Class<? extends State> targetState) {
        // Check if already in target state
        logger.debug("{}: Moving to state: {}", this, targetState);
        // Moving to the current state's own class is rejected.
        Preconditions.checkArgument(!Objects.equal(targetState, currentState().getClass()));

        // Calculate branches
        final Pair<List<Class<? extends State>>, List<Class<? extends State>>> moveToPath = stateTree.path(currentState().getClass(), targetState);
        logger.debug("{}: Path to {}: {}", this, targetState, moveToPath);
        return moveToPath;
    }

    private State<E> currentState() {
        // The list is never empty: the root is added in the constructor, and RootState.onExit
        // throws before exitState could remove it.
        return states.getLast();
    }

    /**
     * The resulting class list is used as a lookup path into stateTree.
     */
    private static <E> List<Class<? extends State>> getStateClasses(List<State<E>> states) {
        List<Class<? extends State>> result = new LinkedList<>();
        for (State<E> state : states) {
            result.add(state.getClass());
        }
        return Collections.unmodifiableList(result);
    }

    private void enterState(final State<E> state) {
        logger.debug("{}: entering state: {}", this, state);

        // The same instance, compared by equals, cannot be on the stack twice.
        Preconditions.checkArgument(!states.contains(state));

        // Check if state can be a child of the current hierarchy
        final Tree<Class<? extends State>> currentStateTree = stateTree.getTree(getStateClasses(states));
        // The new state's class must be a direct child of the current innermost state's node.
        Preconditions.checkArgument(currentStateTree.hasChild(state.getClass()));

        // The state is pushed before onEnter, so it is already current while its onEnter runs.
        states.addLast(state);
        state.onEnter();
    }

    private void exitStates(List<Class<? extends State>> pathUp) {
        logger.debug("{}: Exiting states: {}", this, pathUp);

        // pathUp lists the innermost state first, so each exitState pops the state that is current
        // at that moment.
        for (Class<? extends State> stateClass : pathUp) {
            exitState(stateClass);
        }
    }

    private void exitState(Class<? extends State> targetState) {
        logger.debug("{}: exiting state: {}", this, targetState);
        // The class to exit must be the current state's class, and onExit runs before the state is
        // removed.
        Preconditions.checkArgument(Objects.equal(targetState, currentState().getClass()));
        currentState().onExit();
        states.removeLast();
    }

    private static void checkStateTree(Tree<Class<? extends State>> stateTree) {
        final List<Class<? extends State>> states = new LinkedList<>();
        // Collects every class in the tree, parent before children.
        stateTree.foreach(new Function<Class<? extends State>, Void>() {
            @Override
            public Void apply(@Nullable Class<? extends State> arg) {
                states.add(Verify.verifyNotNull(arg));
                return null;
            }
        });

        final List<Class<? extends State>> unmodifiableStates = Collections.unmodifiableList(states);
        // A set smaller than the list means some class appears twice, for example the same class
        // under two parents.
        Preconditions.checkArgument(unmodifiableStates.size() == UnmodifiableSet.copyOf(unmodifiableStates).size(), "There are duplicate states in the state tree: %s", unmodifiableStates);
    }

    class RootState extends State<E> {

        @Override
        protected Optional<? extends StateTransition<E>> onEvent(final E event) {
            // Logs the whole active stack along with the event.
            logger.warn("{}: Unhandled event \"{}\" in state \"{}\"", this, event, states);
            // Returning stay marks the event as handled, so handle stops here.
            return stay;
        }

        @Override
        protected void onExit() {
            // Throwing here keeps the root on the stack permanently.
            throw new IllegalStateException("Exiting from root state");
        }
    }

    @Override
    public String toString() {
        return "HFSM{" +
                "stateMachineName='" + stateMachineName + '\'' +
                ", currentState=" + currentState() +
                '}';
    }

}
