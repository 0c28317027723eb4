/*
 * Gives fragments a handle on their host activity and a DBAdapter opened on the app's files
 * directory, both set in onAttach, plus a small permission flow. requestAppPermissions either
 * reports success at once through onPermissionsGranted or asks the system. The system's answer
 * lands in onRequestPermissionsResult, which routes it to the granted or the denied hook.
 * Subclasses override those two empty hooks.
 */
package landatra.quicktruck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import landatra.quicktruck.database.DBAdapter;
import landatra.quicktruck_core.base.CoreBaseActivity;

public class BaseFragment extends Fragment {
    public Activity activity;
    public Dialog pick_Dialog;
    public DBAdapter db;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast requires the host to be an Activity.
        activity = (Activity) context;
        db = new DBAdapter(context, context.getFilesDir().getAbsolutePath());
        try {
            // Any exception here is dropped, so attaching never fails because of database setup.
            db.prepareDatabase();
        } catch (Exception ignored) {
        }
    }

    /** Asks for what isn't granted yet; the answer comes to onPermissionsGranted or onPermissionsDenied. */
    public void requestAppPermissions(String[] permissions, int requestCode) {
        if (CoreBaseActivity.hasPermissions(activity, permissions)) onPermissionsGranted(requestCode);
        else requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (CoreBaseActivity.allGranted(grantResults)) onPermissionsGranted(requestCode);
        else onPermissionsDenied(requestCode);
    }

    public void onPermissionsGranted(int requestCode) {
    }

    public void onPermissionsDenied(int requestCode) {
    }

    /** Blocking GET through the host screen's own helper: the body, or "" on failure. */
    public String getAddressByURL(String url) {
        // Works only once onAttach has set activity, and only under a BaseActivity host.
        return ((BaseActivity) activity).getAddressByURL(url);
    }
}
