// Stand-in for the L4Digital FastScroll library (com.l4digital.fastscroll; not served by any Maven registry).
// FastScrollRecyclerView is a plain RecyclerView here: no drag handle or section bubble is drawn.
package com.l4digital.fastscroll;

public final class FastScroller {
    private FastScroller() {
    }

    /** Implemented by adapters: the text of the section bubble for a position. */
    public interface SectionIndexer {
        String getSectionText(int position);
    }
}
