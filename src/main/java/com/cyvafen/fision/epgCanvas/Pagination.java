/*
 * A pair of callbacks: one for a paging scroll event and one for showing a toast.
 */
package com.cyvafen.fision.epgCanvas;

public interface Pagination {

    void onPageScrollPagination();

    void onShowToast();
}
