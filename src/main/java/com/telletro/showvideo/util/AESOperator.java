package com.telletro.showvideo.util;

public class AESOperator {
}
