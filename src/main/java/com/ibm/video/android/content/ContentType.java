/*
 * The two kinds of content a ContentDescriptor can name.
 */
package com.ibm.video.android.content;

public enum ContentType {
    LIVE,
    RECORDED
}
