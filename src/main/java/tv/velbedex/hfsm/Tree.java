/*
 * An immutable tree of values with unordered child sets, used by HFSM to hold the allowed nesting
 * of state classes. pathTo finds, by depth-first search, the values from just below the root down
 * to a given value. getTree follows such a path back to a subtree, and path splits two root paths
 * at their shared prefix into an upward list and a downward list. foreach visits each node before
 * its children.
 */
package tv.velbedex.hfsm;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.annotation.Nullable;

import quince.Function;
import quince.Iterables;
import quince.Objects;
import quince.Optional;
import quince.Pair;
import quince.Preconditions;
import quince.UnmodifiableList;
import quince.UnmodifiableSet;
import quince.Verify;

/**
 * Simple n-tree.
 */
public class Tree<T> {

    public final T value;
    /**
     * Held as a set, so equal subtrees under one parent count as one child.
     */
    public final Set<Tree<T>> children;

    @SafeVarargs
    public static <T> Tree<T> tree(T value, Tree<T>... children) {
        // The varargs form rejects duplicate children, which show up as a set smaller than the
        // array.
        final Set<Tree<T>> treeSet = UnmodifiableSet.copyOf(children);
        Preconditions.checkArgument(treeSet.size() == children.length);
        return tree(value, treeSet);
    }

    public static <T> Tree<T> tree(T value, Set<Tree<T>> children) {
        return new Tree<>(value, UnmodifiableSet.copyOf(children));
    }

    public Tree(T value, Set<Tree<T>> children) {
        // A null value or a null child set is rejected.
        this.value = Preconditions.checkNotNull(value);
        this.children = Preconditions.checkNotNull(children);
    }

    public boolean hasChild(T searched) {
        for (Tree<T> child : children) {
            if (Objects.equal(searched, child.value)) {
                return true;
            }
        }
        return false;
    }

    public Tree<T> getTree(T valueInSameTree) {
        // get() requires the value to be somewhere in this tree.
        List<T> path = pathTo(valueInSameTree).get();
        return getTree(path);
    }

    /**
     * Interprets <code>path</code> as root is this tree and return the corresponding subtree.
     */
    public Tree<T> getTree(List<T> path) {
        Tree<T> result = this;
        for (T pathItem : path) {
            for (Tree<T> child : result.children) {
                if (Objects.equal(child.value, pathItem)) {
                    result = child;
                    break;
                }
            }
            // A path item with no matching child leaves result unchanged, so the check passes only
            // when the item equals the current node's own value, as with a leading root value.
            Verify.verify(Objects.equal(pathItem, result.value));
        }
        return result;
    }

    /** @return path of values from root of this tree to given value from this tree. */
    public Optional<List<T>> pathTo(T valueInThisTree) {
        // The root's own value gives an empty path. For example, in root→A→A1, pathTo(A1) is [A,
        // A1] and pathTo(root) is [].
        if (Objects.equal(value, valueInThisTree)) {
            return Optional.of(Collections.<T>emptyList());
        }
        // The first match in set iteration order wins, which matters only if a value occurs more
        // than once.
        for (Tree<T> child : children) {
            final Optional<List<T>> path = child.pathTo(valueInThisTree);
            if (path.isPresent()) {
                return Optional.of(UnmodifiableList.<T>builder().add(child.value).addAll(path.get()).build());
            }
        }
        return Optional.absent();
    }

    public void foreach(Function<T,Void> f) {
        f.apply(value);
        for (Tree<T> child : children) {
            child.foreach(f);
        }
    }

    /**
     * For example, in root→A→{A1, A2}, path(A1, A2) compares [A, A1] with [A, A2] and finds a
     * shared prefix of 1. up is then [A1] and down is [A2]. up is reversed so that it lists the
     * deepest node first.
     */
    public Pair<List<T>,List<T>> path(T srcValue, T dstValue) {
        List<T> pathToSrc = Collections.unmodifiableList(pathTo(srcValue).get());
        List<T> pathToDst = Collections.unmodifiableList(pathTo(dstValue).get());

        int samePrefixSize = commonStartElements(pathToSrc, pathToDst);
        final List<T> up = UnmodifiableList.reverse(drop(samePrefixSize, pathToSrc));
        final List<T> down = UnmodifiableList.copyOf(drop(samePrefixSize, pathToDst).iterator());
        return Pair.of(up, down);
    }

    static <T> List<T> drop(int length, List<T> original) {
        return UnmodifiableList.copyOf(Iterables.drop(length, original).iterator());
    }

    static <T> int commonStartElements(List<T> list1, List<T> list2) {
        int result = 0;
        for (Pair<T,T> pair : Iterables.zip(list1, list2)) {
            // Counting stops at the first unequal pair, so only the shared leading elements are
            // counted.
            if (!Objects.equal(pair.getLeft(), pair.getRight())) {
                break;
            }
            result++;
        }
        return result;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final Tree tree = (Tree) o;

        // Compares whole subtrees, not just the node values.
        if (!children.equals(tree.children)) return false;
        return value.equals(tree.value);
    }

    @Override
    public int hashCode() {
        int result = value.hashCode();
        result = 31 * result + children.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Tree{" +
                "value=" + value +
                ", children=" + children +
                '}';
    }
}
