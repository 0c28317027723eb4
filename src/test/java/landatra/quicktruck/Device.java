package landatra.quicktruck;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import landatra.quicktruck.server.StandInServer;

/**
 * The host's part under Robolectric, for the start and the tests: it runs the main looper while
 * the app's network threads answer, and does what Android would do with what the app asks for,
 * starting its activities (delivering results back) and services. Intents for other apps are
 * kept in {@link #external} and answered cancelled, or with {@link #answer} when a test sets one.
 */
public class Device {
    public final Application app = RuntimeEnvironment.getApplication();
    public final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    public final Deque<Intent> forResult = new ArrayDeque<>();
    public final List<Service> services = new ArrayList<>();
    public final List<Intent> external = new ArrayList<>();
    public Intent answer;
    public final StandInServer server;

    public Device() throws Exception {
        server = StandInServer.start();
        server.down.clear();
        server.requests.clear();
        // Android creates the providers that the libraries declare; Picasso's gives it the app's context.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app.getPackageName() + ".com.squareup.picasso");
        keepImagesOnThisMachine();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        fix(18.9220, 72.8347);
    }

    /** This machine has no network but loopback: image loads from anywhere else fail at once, unsent. */
    private void keepImagesOnThisMachine() {
        okhttp3.OkHttpClient client = new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
            String host = chain.request().url().host();
            if (!host.equals("localhost") && !host.startsWith("127.") && !host.equals("::1"))
                throw new java.io.IOException("no network here: " + host);
            return chain.proceed(chain.request());
        }).build();
        try {
            com.squareup.picasso.Picasso.setSingletonInstance(new com.squareup.picasso.Picasso.Builder(app)
                    .downloader(new com.squareup.picasso.OkHttp3Downloader(client)).build());
        } catch (IllegalStateException alreadySet) {
            // set by an earlier test in this sandbox
        }
    }

    /** The device's location provider reports this position. */
    public void fix(double lat, double lng) {
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setAccuracy(5);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        shadowOf(lm).simulateLocation(location);
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent.setClass(app, type)).setup();
        stack.push(controller);
        forResult.push(new Intent());
        return controller.get();
    }

    /** Starts the app as a user does, by its launcher icon. */
    public void startFromLauncher() throws ClassNotFoundException {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        launch(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher);
    }

    /** Picks the truck in the truck or courier choice that a start offers, and waits for the truck home. */
    public void chooseTruck() {
        waitFor("the truck or courier choice", () -> {
            android.app.Dialog choice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            return top() instanceof landatra.quicktruck.activity.Courier_Home && choice != null && choice.isShowing() && choice.findViewById(R.id.img_Truck) != null;
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.img_Truck).performClick();
        waitFor("the truck home", () -> top() instanceof landatra.quicktruck.activity.Truck_Home);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    /** Runs the app, as a person waits, until the condition holds; fails after the timeout. */
    public void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            step();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + describe() + "; last toast: " + toast() + "; dialog: " + dialog());
        }
    }

    /** Runs the app for a while with no condition, letting network answers arrive. */
    public void settle() {
        for (int i = 0; i < 25; i++) step();
    }

    @SuppressWarnings("unchecked")
    public void step() {
        try {
            Thread.sleep(15);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Activity top = top();
        if (top != null) frame(top.getWindow().getDecorView());
        if (top != null && top.isFinishing()) {
            ShadowActivity finished = shadowOf(top);
            Intent request = forResult.pop();
            stack.pop().pause().stop().destroy();
            if (stack.isEmpty()) return;
            stack.peek().restart();
            if (request.getComponent() != null)
                shadowOf(top()).receiveResult(request, finished.getResultCode(), finished.getResultIntent());
            stack.peek().resume();
            return;
        }
        // Every start is logged twice, in order: once plainly and once with its request code (-1 without).
        Intent intent = shadowOf(app).getNextStartedActivity();
        if (intent != null) {
            ShadowActivity.IntentForResult started = top == null ? null : shadowOf(top).getNextStartedActivityForResult();
            open(intent, started != null && started.requestCode >= 0, top);
        }
        Intent service = shadowOf(app).getNextStartedService();
        if (service != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(service.getComponent().getClassName());
                Service started2 = Robolectric.buildService(type, service).create().startCommand(0, services.size()).get();
                services.add(started2);
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Draws a frame, as the screen would: drawers and pagers move on while frames are drawn. */
    private static void frame(View decor) {
        Picture picture = new Picture();
        decor.draw(picture.beginRecording(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight())));
        picture.endRecording();
    }

    /** Opens the drawer by the screen's menu button, as a user does. */
    public com.google.android.material.navigation.NavigationView openDrawer() {
        click(R.id.imgAppMenu);
        androidx.drawerlayout.widget.DrawerLayout layout = view(R.id.drawer_layout);
        waitFor("the drawer open", () -> layout.isDrawerOpen(android.view.Gravity.START));
        return view(R.id.nav_view);
    }

    /** Opens the drawer and picks the item with this id. */
    public void drawer(int item) {
        com.google.android.material.navigation.NavigationView nav = openDrawer();
        androidx.drawerlayout.widget.DrawerLayout layout = view(R.id.drawer_layout);
        androidx.recyclerview.widget.RecyclerView items = (androidx.recyclerview.widget.RecyclerView) nav.getChildAt(0);
        String title = nav.getMenu().findItem(item).getTitle().toString();
        View found = null;
        for (int position = 0; found == null && position < items.getAdapter().getItemCount(); position++) {
            items.scrollToPosition(position);
            step();
            found = find(items, title);
        }
        if (found == null) throw new AssertionError("no drawer item " + title);
        while (!found.isClickable()) found = (View) found.getParent();
        found.performClick();
        waitFor("the drawer closed", () -> !layout.isDrawerOpen(android.view.Gravity.START) && !layout.isDrawerVisible(android.view.Gravity.START));
        settle();
    }

    /** The shown view whose text is this one, or null. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private void open(Intent intent, boolean wantsResult, Activity from) {
        ComponentName component = intent.getComponent();
        if (component == null || !component.getPackageName().equals(app.getPackageName())) {
            external.add(intent);
            if (wantsResult && from != null) {
                Intent reply = answer;
                answer = null;
                shadowOf(from).receiveResult(intent, reply == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, reply);
            }
            return;
        }
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            while (!stack.isEmpty()) {
                stack.pop().pause().stop().destroy();
                forResult.pop();
            }
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
            if (from != null && !from.isFinishing() && stack.peek() != null) stack.peek().pause().stop();
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            stack.push(controller);
            forResult.push(wantsResult ? intent : new Intent());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V view(int id) {
        View v = top().findViewById(id);
        if (v == null) throw new AssertionError("no view " + app.getResources().getResourceEntryName(id) + " on " + describe());
        return (V) v;
    }

    public void type(int id, String text) {
        View v = view(id);
        if (v instanceof me.philio.pinentry.PinEntryView) ((me.philio.pinentry.PinEntryView) v).setText(text);
        else ((TextView) v).setText(text);
    }

    public void click(int id) {
        tap(view(id));
    }

    /** Taps the view as a user does: scrolled into sight, and only when it shows on the screen. */
    public void tap(View v) {
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect()))
            throw new AssertionError(app.getResources().getResourceEntryName(v.getId()) + " isn't on the screen of " + describe());
        v.performClick();
        step();
    }

    /** The map on the top screen, once it is ready. */
    public com.google.android.gms.maps.GoogleMap map() {
        com.google.android.gms.maps.GoogleMap[] map = new com.google.android.gms.maps.GoogleMap[1];
        ((com.google.android.gms.maps.SupportMapFragment) ((androidx.appcompat.app.AppCompatActivity) top()).getSupportFragmentManager()
                .findFragmentById(R.id.map)).getMapAsync(ready -> map[0] = ready);
        waitFor("the map", () -> map[0] != null);
        return map[0];
    }

    /** Picks the item with this title from the popup menu that shows. */
    public void popupItem(String title) {
        View item = find(shadowOf(app).getLatestPopupWindow().getContentView(), title);
        while (!(item.getParent() instanceof android.widget.ListView)) item = (View) item.getParent();
        android.widget.ListView list = (android.widget.ListView) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        step();
    }

    public String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** The row at this position of a list on the top screen. */
    public View row(int listId, int position) {
        androidx.recyclerview.widget.RecyclerView list = view(listId);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public void clickIn(View parent, int id) {
        tap(parent.getId() == id ? parent : parent.findViewById(id));
    }

    /** Presses a button (DialogInterface.BUTTON_POSITIVE, ...) of the alert dialog on top. */
    public void press(int which) {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.Button button = dialog instanceof androidx.appcompat.app.AlertDialog
                ? ((androidx.appcompat.app.AlertDialog) dialog).getButton(which) : ((android.app.AlertDialog) dialog).getButton(which);
        button.performClick();
        step();
    }

    public String toast() {
        return String.valueOf(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The texts of the dialog on top, or "" when none shows. */
    public String dialog() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) return "";
        StringBuilder texts = new StringBuilder();
        collect(dialog.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    /** A stored, verified user, as after a log-in. */
    public void signIn(String userId) {
        landatra.quicktruck.utils.Support.UpdateProfileInfo(app, new com.google.gson.Gson().fromJson(server.user(userId),
                landatra.quicktruck.api_response.Res_User_Info.class));
        landatra.quicktruck.utils.Support.SetPref(app, "Pref_OTP_Verified", "1");
        landatra.quicktruck.utils.Support.AccessUserInfo(app);
        Robolectric.buildService(landatra.quicktruck.service.Location_Pick_Service.class).create().startCommand(0, 0);
        step();
    }

    /** The top screen's class and its visible texts. */
    public String describe() {
        Activity top = top();
        if (top == null) return "no screen";
        StringBuilder texts = new StringBuilder(top.getClass().getSimpleName()).append(":");
        collect(top.getWindow().getDecorView(), texts);
        return texts.toString();
    }

    private static void collect(View view, StringBuilder into) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) into.append(" [").append(text).append("]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    /** Saves the top screen as a PNG. */
    public File screenshot(String name) throws Exception {
        View decor = top().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/" + name + ".png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return out;
    }
}
