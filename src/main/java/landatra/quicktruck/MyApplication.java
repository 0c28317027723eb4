/*
 * Sets up the process and holds shared services. onCreate records the instance, initializes
 * Firebase and loads remote-config defaults from XML, and static getters return the remote config
 * and the database root reference. The Volley queue is built on the first addToReqQueue call, with
 * a disk cache in the cache directory's "volley" folder, and is reused for every later request.
 */
package landatra.quicktruck;

import android.app.Application;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.io.File;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs, so getInstance must not be used earlier.
     */
    private static MyApplication instance;
    private RequestQueue requestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        FirebaseApp.initializeApp(this);
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(R.xml.remote_config_defaults);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public <T> void addToReqQueue(Request<T> request, String tag) {
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(new File(getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
            // A hand-built RequestQueue dispatches nothing until it is started.
            requestQueue.start();
        }
        request.setTag(tag);
        requestQueue.add(request);
    }

    public static FirebaseRemoteConfig getFirebaseRemote() {
        return FirebaseRemoteConfig.getInstance();
    }

    public static DatabaseReference getFirebaseRef() {
        return FirebaseDatabase.getInstance().getReference();
    }
}
