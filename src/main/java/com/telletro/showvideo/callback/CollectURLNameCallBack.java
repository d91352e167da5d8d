/*
 * Callback interface: one method takes a URL and returns a boolean, and one takes nothing.
 */
package com.telletro.showvideo.callback;

public interface CollectURLNameCallBack {


    boolean clickableSpan(final String url);

    void touchChattingListView();

}
