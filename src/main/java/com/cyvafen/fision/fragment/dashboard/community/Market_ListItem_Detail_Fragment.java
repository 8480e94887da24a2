/*
 * Adds nothing to its parent but the key below.
 */
package com.cyvafen.fision.fragment.dashboard.community;

/**
 * A market place shop's page opened from MarketPlaceFragment: its item list with prices, as
 * {@link CommunityInfoPagerDetailedFragment} shows it.
 */
public class Market_ListItem_Detail_Fragment extends CommunityInfoPagerDetailedFragment {
    /**
     * The fully qualified class name, unique to this class.
     */
    public static final String IDENTIFIER = Market_ListItem_Detail_Fragment.class.getName();
}
