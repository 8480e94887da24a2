package com.cyvafen.fision.fragment.dashboard.community;

import com.cyvafen.fision.fragment.dashboard.communityV2.MessagesListFragmentV2;

/**
 * A tab of the older property messages screen (PropertyMessagesFragment): the cached community
 * inbox, as {@link MessagesListFragmentV2} lists it.
 */
public class MessagesFragment extends MessagesListFragmentV2 {
}
