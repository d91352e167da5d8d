package com.telletro.showvideo.http.core;

public class HttpConnectionUtil {
}
