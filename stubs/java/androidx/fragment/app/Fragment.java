package androidx.fragment.app;

/**
 * Stand-in for androidx.fragment.app.Fragment (AndroidX, not on the class path): AndPermission
 * 2.0.0 names it in one overload of AndPermission.with, so javac needs the class to pick any
 * overload. The app uses the support library's fragments, so nothing makes one of these.
 */
public class Fragment {
}
