package com.telletro.showvideo.activity;

public class MyApplicationProxy {
}
