/*
 * Adds nothing to its parent but the key below.
 */
package com.cyvafen.fision.fragment.dashboard.community;

/**
 * A restaurant's page opened from the restaurant list (RestaurantMenusFragment): its lunch,
 * dinner and specials pages, as {@link CommunityInformationPagerFragment} shows them.
 */
public class RestaurantFragment extends CommunityInformationPagerFragment {
    /**
     * The fully qualified class name, unique to this class.
     */
    public static final String IDENTIFIER = RestaurantFragment.class.getName();
}
