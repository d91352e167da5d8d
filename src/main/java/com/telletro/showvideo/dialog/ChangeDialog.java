package com.telletro.showvideo.dialog;

public class ChangeDialog {
}
