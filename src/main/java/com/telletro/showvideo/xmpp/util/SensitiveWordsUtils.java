package com.telletro.showvideo.xmpp.util;

public class SensitiveWordsUtils {
}
