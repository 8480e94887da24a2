/*
 * A move to another state, held as a value object. execute passes the target class and optional
 * instance to HFSM.moveToState, which exits up to the common ancestor and, given an instance,
 * enters it. Equality and hash code cover both fields, with a null target handled in each.
 */
package tv.velbedex.hfsm;

import javax.annotation.Nullable;

final class Transition<E> implements StateTransition<E> {

    /** Target state class in the state hierarchy. */
    private final Class<? extends State> targetClass;

    /**  Null if it's enough to move up to target state, without instantiating a new child state. */
    @Nullable
    private final State<E> target;

    Transition(Class<? extends State> targetClass, @Nullable State<E> target) {
        this.targetClass = targetClass;
        this.target = target;
    }

    @Override
    public void execute(final HFSM<E> hfsm) {
        hfsm.moveToState(targetClass, target);
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Transition that = (Transition) o;

        // A null target equals only another null target; otherwise the states' equals decides.
        if (target != null ? !target.equals(that.target) : that.target != null) return false;
        return targetClass.equals(that.targetClass);
    }

    @Override
    public int hashCode() {
        // Combines the class hash with the target hash using a multiplier of 31, and uses 0 for a
        // null target.
        int result = targetClass.hashCode();
        result = 31 * result + (target != null ? target.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "Transition{" +
                "targetClass=" + targetClass +
                ", target=" + target +
                '}';
    }
}
