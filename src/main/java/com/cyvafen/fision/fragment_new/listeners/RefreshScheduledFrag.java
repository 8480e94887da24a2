/*
 * Declares one no-argument refresh() callback for an implementer to run when asked.
 */
package com.cyvafen.fision.fragment_new.listeners;

public interface RefreshScheduledFrag {
    void refresh();
}
