/*
 * Writes a Tree as a Graphviz dot digraph: first a comment holding the tree's toString, then one
 * nested cluster per node, with edges from each node to its children. Nodes are named by their
 * value's toString. The stream overload wraps the stream in a UTF-8 writer, and both overloads
 * close the writer when done.
 */
package tv.velbedex.hfsm;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Locale;

public class TreeWriter {

    public static <E> void writeDot(Tree<E> stateTree, OutputStream out) throws IOException {
        writeDot(stateTree, new OutputStreamWriter(out, Charset.forName("UTF-8")));
    }

    public static <E> void writeDot(Tree<E> stateTree, Writer out) throws IOException {
        out.write(String.format(Locale.US, "/* %s */\n", stateTree.toString()));
        out.write("digraph G {\n");
        TreeWriter.writeDot0(stateTree, out);
        out.write("}\n");
        // Closing the writer also closes the stream it wraps.
        out.close();
    }

    private static <E> void writeDot0(Tree<E> stateTree, Writer out) throws IOException {
        out.write(String.format(Locale.US, "subgraph cluster_%s {\n", stateTree.value));
        // Child clusters are written inside the parent's braces, so clusters nest as the tree
        // does.
        for (Tree<E> child : stateTree.children) {
            writeDot0(child, out);
        }
        for (Tree<E> child : stateTree.children) {
            out.write(String.format(Locale.US, "%s->%s;\n", stateTree.value, child.value));
        }
        if (stateTree.children.isEmpty()) {
            // A leaf gets its own node statement, so its cluster is not empty.
            out.write(String.format(Locale.US, "%s;\n", stateTree.value));
        }
        out.write("}\n");
    }
}
