package com.telletro.showvideo.http.util;

public class ZipUtil {
}
