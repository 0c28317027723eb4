package android.support.v4.content;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the old Android Support Library's ContextCompat (not served by Maven Central), which
 * the served MaterialBetterSpinner still calls; it hands on to AndroidX's ContextCompat.
 */
public class ContextCompat {
    public static Drawable getDrawable(Context context, int id) {
        return androidx.core.content.ContextCompat.getDrawable(context, id);
    }
}
