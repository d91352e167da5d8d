package com.telletro.showvideo.fragment;

public class LocalActivityManagerFragment extends android.support.v4.app.Fragment {
}
