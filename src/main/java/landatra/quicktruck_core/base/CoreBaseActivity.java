/*
 * Gives activities a shared base for three jobs: checking and requesting runtime permissions,
 * showing one blocking progress dialog per activity, and shrinking an image file before use. A
 * permission request always ends in onPermissionsGranted or onPermissionsDenied, both empty here
 * for subclasses to override, whether the permissions were already granted or the user answered.
 * Progress dialogs sit in a static map keyed by activity, so showProgress and hideProgress must
 * get the same activity and can be called from outside a subclass.
 */
package landatra.quicktruck_core.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.WeakHashMap;

public class CoreBaseActivity extends AppCompatActivity {
    /**
     * Weak keys let a finished activity be collected even if hideProgress was never called for it;
     * the map is not synchronized, and dialogs are UI work done on the main thread.
     */
    private static final Map<Activity, Dialog> progressDialogs = new WeakHashMap<>();
    /**
     * Pixels the longer side may keep after sampling, e.g. a 4000 px side becomes 1000 px.
     */
    private static final int MaxImageSide = 1280;

    public static boolean hasPermissions(Context context, String[] permissions) {
        for (String permission : permissions) {
            // Stops at the first permission not granted; an empty array counts as all granted.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    /** Asks for what isn't granted yet; the answer comes to onPermissionsGranted or onPermissionsDenied. */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        if (hasPermissions(this, permissions)) onPermissionsGranted(requestCode);
        else ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (allGranted(grantResults)) onPermissionsGranted(requestCode);
        else onPermissionsDenied(requestCode);
    }

    public static boolean allGranted(int[] grantResults) {
        // Android returns empty results when the request was interrupted, so that counts as
        // denied.
        if (grantResults.length == 0) return false;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    public void onPermissionsGranted(int requestCode) {
    }

    public void onPermissionsDenied(int requestCode) {
    }

    public static void showProgress(Activity activity) {
        // Skips a second dialog for the same activity, so one hideProgress always removes it; a
        // finishing activity gets none.
        if (activity == null || activity.isFinishing() || progressDialogs.containsKey(activity)) return;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back press cannot close it; only hideProgress does.
        dialog.setCancelable(false);
        dialog.setContentView(new ProgressBar(activity));
        dialog.show();
        progressDialogs.put(activity, dialog);
    }

    public static void hideProgress(Activity activity) {
        // Removing before dismissing keeps no dismissed dialog in the map; an activity without one
        // gets null and nothing happens.
        Dialog dialog = progressDialogs.remove(activity);
        if (dialog != null && dialog.isShowing()) dialog.dismiss();
    }

    /**
     * Writes a copy of the image, at most MaxImageSide pixels on its longer side, as JPEG in the
     * cache folder and returns its path; the original path when it can't be read.
     */
    public String compressImage(String filePath) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // This pass reads only width and height without loading pixels; for an unreadable file
        // both come back as -1, the loop below ends at once and the decode returns null.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > MaxImageSide) options.inSampleSize *= 2;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        if (bitmap == null) return filePath;
        // The time-stamped name keeps each call's output apart in the cache folder; nothing here
        // deletes these files.
        File out = new File(getCacheDir(), "compressed_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // Quality 80 of 100; if writing fails the stream is still closed and the original path
            // is returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (Exception e) {
            return filePath;
        }
    }
}
