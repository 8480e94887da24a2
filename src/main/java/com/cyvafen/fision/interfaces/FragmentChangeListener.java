/*
 * Asks an implementer to show a Fragment under a tag, optionally on the back stack.
 */
package com.cyvafen.fision.interfaces;

import androidx.fragment.app.Fragment;

public interface FragmentChangeListener {

    void onFragmentChange(Fragment fragment, boolean addToBackStack, String tag);

}
