/*
 * Base activity that connects a shared PubNub client to a per-user channel when it is created, and
 * offers subclasses two helpers: a blocking HTTP GET that returns the response body as text, and a
 * language-picker dialog. Because onCreate always calls initPubNub, each new activity built on
 * this class replaces the static client and attaches its own listener. The picker saves the chosen
 * code under Pref_App_Language and restarts Index in a cleared task.
 */
package landatra.quicktruck;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pubnub.api.PNConfiguration;
import com.pubnub.api.PubNub;
import com.pubnub.api.callbacks.SubscribeCallback;
import com.pubnub.api.models.consumer.PNStatus;
import com.pubnub.api.models.consumer.pubsub.PNMessageResult;
import com.pubnub.api.models.consumer.pubsub.PNPresenceEventResult;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;
import landatra.quicktruck_core.adapter.LanguagesAdapter;
import landatra.quicktruck_core.base.CoreBaseActivity;
import landatra.quicktruck_core.utils.Pojo_Language;

public class BaseActivity extends CoreBaseActivity {
    /**
     * Static, so one client is shared by all instances; each run of initPubNub with a stored user
     * id replaces it.
     */
    public static PubNub mPubNub;
    static PNConfiguration config;
    public Activity activity;
    /**
     * Default channel, replaced by "U_" plus the stored user id when one exists, so an id of 42
     * gives "U_42".
     */
    String CHANNEL_NAME = "maps-channel";
    public Dialog pick_Dialog;
    String currentlanguage;
    LanguagesAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        initPubNub();
    }

    /**
     * Returns the body with its line breaks removed, because readLine strips them and the lines
     * are joined directly. Returns an empty string on a non-200 status or on any exception,
     * including a connect or read timeout of 15 seconds each. The calling thread blocks until one
     * of these happens.
     */
    public String getAddressByURL(String url) {
        String response = "";
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setReadTimeout(15000);
            conn.setConnectTimeout(15000);
            conn.setRequestMethod("GET");
            conn.setDoInput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            int responseCode = conn.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                String line;
                try (BufferedReader br = new BufferedReader(new InputStreamReader(
                        conn.getInputStream()))) {
                    while ((line = br.readLine()) != null) {
                        response += line;
                    }
                }
            } else {
                response = "";
            }
            conn.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    public void initPubNub() {
        // With no stored user id nothing is set up, and any client left by an earlier activity
        // stays as it is.
        if (!Support.GetPrefDefault(getApplicationContext(), "Pref_User_Id", "").equals("")) {
            CHANNEL_NAME = "U_" + Support.GetPrefDefault(getApplicationContext(), "Pref_User_Id", "");
            // The previous client is unsubscribed and destroyed first, so its subscription and
            // listener do not stay alive beside the new one.
            if (mPubNub != null) {
                mPubNub.unsubscribeAll();
                mPubNub.destroy();
                mPubNub = null;
            }
            if (mPubNub == null) {
                config = new PNConfiguration();
                config.setPublishKey("YOUR_PUBNUB_PUBLISH_KEY");
                config.setSubscribeKey("YOUR_PUBNUB_SUBSCRIBE_KEY");
                config.setSecure(true);
                mPubNub = new PubNub(config);
                mPubNub.subscribe().channels(Arrays.asList(CHANNEL_NAME)).execute();
            }
            // The listener is attached after the subscribe call. Status callbacks only log the
            // channel name.
            mPubNub.addListener(new SubscribeCallback() {
                @Override
                public void status(PubNub pubnub, PNStatus status) {
                    Log.e("CHANNEL_NAME", CHANNEL_NAME);
                }

                @Override
                public void message(PubNub pubnub, PNMessageResult message) {

                    try {
                        // Quotes are stripped so that a JSON string message such as "2", with its
                        // quotes, matches the plain case label.
                        String messageText = message.getMessage().toString().replace("\"", "");
                        Log.e("Pubnub Driver", messageText);

                        switch (messageText) {
                            // Only "2" has an effect: it stores the current time under
                            // Pref_Hook_Refresh_Ride, which the ride screens watch. Other messages are only logged.
                            case "2":
                                Support.SetPref(getApplicationContext(), "Pref_Hook_Refresh_Ride", Support.GetCurrentTimeMillis());
                                break;
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }

                @Override
                public void presence(PubNub pubnub, PNPresenceEventResult presence) {
                    Log.v("presence", "true");
                }
            });

        }

    }


    public void changeLanguage() {
        // The first call builds and shows the dialog. Later calls take the else branch, which
        // clears the field and recurses, so a fresh dialog is built each time. If a dialog is
        // showing, it is dismissed and the recursive call finds it not showing, clears it and
        // recurses again.
        if (pick_Dialog == null) {
            pick_Dialog = new Dialog(activity);
            pick_Dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            pick_Dialog.setCancelable(true);
            pick_Dialog.setContentView(R.layout.popup_languages);
            // The pending choice starts from the saved language, or "en" if none is saved, and is
            // stored only when OK is pressed.
            currentlanguage = Support.GetPrefDefault(activity, Vars.Pref_App_Language, "en");
            RecyclerView recyclerView = pick_Dialog.findViewById(R.id.recycler_view);
            Button btnCancel = pick_Dialog.findViewById(R.id.btnCancel);
            Button btnOk = pick_Dialog.findViewById(R.id.btnOk);
            recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            ArrayList<Pojo_Language> languages = Support.getLanguages(activity);
            // The adapter is built from its own list, taken from a second getLanguages call. The
            // click handler clears every flag in the local list, marks the clicked entry and
            // reloads the adapter with that list, so exactly one entry is selected.
            adapter = new LanguagesAdapter(Support.getLanguages(activity), (position) -> {
                for (int i = 0; i < languages.size(); i++) {
                    languages.get(i).setSelected(false);
                }
                languages.get(position).setSelected(true);
                currentlanguage = languages.get(position).getCode();
                adapter.reload(languages);
            });
            recyclerView.setAdapter(adapter);
            btnCancel.setOnClickListener((view) -> {
                pick_Dialog.dismiss();
            });
            btnOk.setOnClickListener((view) -> {
                pick_Dialog.dismiss();
                Support.SetPref(activity, Vars.Pref_App_Language, currentlanguage);
                // NEW_TASK together with CLEAR_TASK removes every activity in the task before
                // Index starts, so no earlier screen remains.
                Intent intent = new Intent(activity, Index.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            });
            pick_Dialog.show();
        } else {
            if (pick_Dialog.isShowing()) {
                pick_Dialog.dismiss();
                changeLanguage();
            } else {
                pick_Dialog = null;
                changeLanguage();
            }
        }
    }

}
