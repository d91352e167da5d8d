/*
 * Callback interface of three methods receiving a message string, a level string, or a level
 * number with a vip string.
 */
package com.telletro.showvideo.callback;

public interface PopularLovelCallBack {

    void sendPopularLoveMessage(String msg);

    void updateDLevel(String new_dlevel);

    void updateExperienceLevel(int experiencelevel,String vip);
}
