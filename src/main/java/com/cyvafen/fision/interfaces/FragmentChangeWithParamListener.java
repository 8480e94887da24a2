/*
 * The same fragment-switch request as a plain change, plus one extra String parameter.
 */
package com.cyvafen.fision.interfaces;

import androidx.fragment.app.Fragment;

public interface FragmentChangeWithParamListener {
    void onFragmentChangeWithParametre(Fragment fragment, boolean addToBackStack, String tag,String param);

}
