/*
 * MetaDataListener that accepts each metadata callback and discards it, since onMetaData has an
 * empty body.
 */
package com.ibm.video.android.player.internal.listener;

import com.ibm.video.android.player.api.MetaData;
import com.ibm.video.android.player.api.MetaDataListener;

public class NoOpMetaDataListener implements MetaDataListener {
    @Override
    public void onMetaData(MetaData metaData) {

    }
}
