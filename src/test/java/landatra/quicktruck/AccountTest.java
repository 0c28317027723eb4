/*
 * Drives the truck home screen of the app under Robolectric through a Device helper, against a
 * test server that keeps each user as a JSON record. Every test starts from setUp with a new user,
 * signed in and on Truck_Home, then opens a drawer entry and works its screens: profile edits,
 * mobile change by code, photo upload, wallet top-ups, support pages, notifications, language,
 * invite and logout. Checks read the server's user record in saved, the app's preferences and the
 * views; steps inside dialogs go through dialog, fill and press.
 */
package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

import landatra.quicktruck.activity.FeedbackActivity;
import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.onboard.Login;
import landatra.quicktruck.activity.truck.HelpSearchActivity;
import landatra.quicktruck.activity.truck.WalletTransactionHistory;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    Device device;
    String user;
    /**
     * Read again after app actions and polled with waitFor, so the tests rely on it being the
     * server's current record for the user.
     */
    JsonObject saved;

    @Before
    public void setUp() throws Exception {
        device = new Device();
        // Ten digits starting with 96, the other eight from 10000000 to 99999998, so each run
        // signs up a fresh user unlikely to clash with an earlier one.
        String phone = "96" + (10000000 + (int) (Math.random() * 89999999));
        user = device.server.newUser("Ravi", "Iyer", phone);
        saved = device.server.user(user);
        device.signIn(user);
        device.launch(Truck_Home.class, new Intent());
        device.settle();
    }

    /** The screen's own dialog: the page's pick_Dialog while it shows, else the latest one. */
    private Dialog dialog() {
        androidx.fragment.app.Fragment page = ((Truck_Home) device.top()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        Dialog own = page instanceof BaseFragment ? ((BaseFragment) page).pick_Dialog : null;
        // getLatestDialog gives the most recently created dialog, which may be a different one, so
        // the page's own dialog wins while it shows.
        return own != null && own.isShowing() ? own : ShadowDialog.getLatestDialog();
    }

    private void fill(int id, String text) {
        ((TextView) dialog().findViewById(id)).setText(text);
    }

    private void press(int id) {
        // Clicks within the dialog's own window, because its views are not in the activity's view
        // tree.
        device.clickIn(dialog().getWindow().getDecorView(), id);
        device.settle();
    }

    @Test
    public void eachProfileEditReachesTheServerAndTheScreen() {
        device.drawer(R.id.nav_Profile);
        device.click(R.id.img_Name_Edit);
        fill(R.id.edtFirstName, "");
        press(R.id.btn_Ok);
        // An empty name must show the error and leave the server's first name as set up, so
        // nothing was sent.
        assertEquals(device.app.getString(R.string.please_enter_the_name), ((EditText) dialog().findViewById(R.id.edtFirstName)).getError().toString());
        assertEquals("Ravi", saved.get("first_name").getAsString());
        fill(R.id.edtFirstName, "Priya");
        press(R.id.btn_Ok);
        // Waits instead of asserting at once, since the screen shows the name only after the
        // server answers; the drawer header must take it too.
        device.waitFor("the new name", () -> device.text(R.id.txt_Name).startsWith("Priya"));
        assertEquals("Priya", saved.get("first_name").getAsString());
        View header = ((NavigationView) device.view(R.id.nav_view)).getHeaderView(0);
        assertTrue(((TextView) header.findViewById(R.id.txt_User_Name)).getText().toString().startsWith("Priya"));

        device.click(R.id.img_Email_Edit);
        fill(R.id.edt_Email, "priya@quicktruck.test");
        press(R.id.btn_Ok);
        device.waitFor("the new e-mail", () -> saved.get("email").getAsString().equals("priya@quicktruck.test"));

        device.click(R.id.img_Password_Edit);
        // Relies on the server starting a new user's password as the phone number.
        fill(R.id.edt_Old_Password, saved.get("phone").getAsString());
        fill(R.id.edt_New_Password, "n3w-pass");
        fill(R.id.edt_Confirm_Password, "n3w-pass");
        press(R.id.relative_POP_Update);
        device.waitFor("the new password", () -> saved.get("password").getAsString().equals("n3w-pass"));

        // Each pair is the edit icon on the profile screen and the field in the dialog it opens,
        // matched by index to the server key in fields.
        int[][] edits = {{R.id.img_Company_Edit, R.id.edt_Company_Name}, {R.id.img_Vat_Edit, R.id.edt_Vat_Number},
                {R.id.img_Address_Edit, R.id.edt_Address}, {R.id.img_Position_Edit, R.id.edt_Position}};
        String[] fields = {"company_name", "vat_number", "address", "position"};
        for (int i = 0; i < edits.length; i++) {
            device.click(edits[i][0]);
            fill(edits[i][1], "value " + i);
            press(R.id.btn_Ok);
            // Copies the loop values into effectively final locals so the lambda can capture them.
            String field = fields[i], value = "value " + i;
            device.waitFor(field, () -> saved.get(field).getAsString().equals(value));
        }
        // Index 2 is the address, checked once more on the screen itself.
        assertEquals("value 2", device.text(R.id.txt_Address));
    }

    @Test
    public void mobileChangesAfterItsCode() {
        device.drawer(R.id.nav_Profile);
        device.click(R.id.img_Mobile_Edit);
        fill(R.id.edtCCP, "+91");
        fill(R.id.edt_Mobile_Number, "9555500001");
        press(R.id.btn_Ok);
        // The first press only sends a code; the verification part of the same dialog shows after.
        device.waitFor("the code", () -> dialog().findViewById(R.id.linear_OTP_Verification).isShown());
        device.settle();
        ((me.philio.pinentry.PinEntryView) dialog().findViewById(R.id.pinEntryView)).setText("0000".equals(device.server.otp("9555500001")) ? "1111" : "0000");
        press(R.id.txt_Proceed);
        // A wrong code keeps the dialog open with the invalid pin message; only the right code
        // changes the phone.
        assertTrue(dialog().findViewById(R.id.txtInvalidPin).isShown());
        assertEquals(device.app.getString(R.string.invalid_pin), ((TextView) dialog().findViewById(R.id.txtInvalidPin)).getText().toString());
        ((me.philio.pinentry.PinEntryView) dialog().findViewById(R.id.pinEntryView)).setText(device.server.otp("9555500001"));
        press(R.id.txt_Proceed);
        device.waitFor("the new mobile", () -> saved.get("phone").getAsString().equals("9555500001"));
    }

    @Test
    public void photoIsPickedAndUploaded() throws Exception {
        device.drawer(R.id.nav_Profile);
        // A real 8 by 8 PNG so the app can decode it; device.answer is set before the click so the
        // chooser's result carries this file's Uri.
        File photo = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        device.answer = new Intent().setData(android.net.Uri.fromFile(photo));
        device.click(R.id.relative_Choose_Photo);
        // Both the server path and the stored preference must point at the uploaded "/files/"
        // location.
        device.waitFor("the uploaded photo", () -> saved.get("image").getAsString().contains("/files/"));
        device.waitFor("the stored profile", () -> Support.GetPref(device.app, "Pref_User_Image").contains("/files/"));
    }

    @Test
    public void addMoneyUnpaidThenPaid() {
        device.drawer(R.id.nav_wallet);
        device.click(R.id.btn_RS200);
        assertEquals("200", device.text(R.id.ext_Amount));
        // Without PaidCheckout the payment ends cancelled: back on Truck_Home with the cancelled
        // toast and the balance still "0.00".
        device.click(R.id.btn_Add_Money);
        device.waitFor("the card screen", () -> device.top() instanceof landatra.quicktruck.activity.CardListActivity);
        device.click(R.id.btn_Pay);
        device.waitFor("the message", () -> device.top() instanceof Truck_Home && device.toast().equals(device.app.getString(R.string.payment_process_cancelled)));
        assertEquals("0.00", saved.get("wallet_balance").getAsString());

        // Checkout.testAnswer is static, so reset in finally keeps the paid answer from leaking
        // into later tests even when a wait fails.
        com.razorpay.PaidCheckout.pay();
        try {
            device.click(R.id.btn_Add_Money);
            device.waitFor("the card screen", () -> device.top() instanceof landatra.quicktruck.activity.CardListActivity);
            device.click(R.id.btn_Pay);
            // The balance shows with the rupee sign and two decimals, e.g. 200 as "₹ 200.00",
            // while the server keeps "200.00".
            device.waitFor("the new balance", () -> device.top() instanceof Truck_Home && device.text(R.id.txt_Balance_Amount).equals("₹ 200.00"));
        } finally {
            com.razorpay.PaidCheckout.reset();
        }
        assertEquals("200.00", saved.get("wallet_balance").getAsString());
    }

    @Test
    public void walletHistoryListsEachTransaction() {
        // Starts the server balance at "0.00" so the 300 top-up shows as exactly "₹ 300.00".
        device.server.user(user).addProperty("wallet_balance", "0.00");
        device.drawer(R.id.nav_wallet);
        com.razorpay.PaidCheckout.pay();
        try {
            device.type(R.id.ext_Amount, "300");
            device.click(R.id.btn_Add_Money);
            device.waitFor("the card screen", () -> device.top() instanceof landatra.quicktruck.activity.CardListActivity);
            device.click(R.id.btn_Pay);
            device.waitFor("the new balance", () -> device.top() instanceof Truck_Home && device.text(R.id.txt_Balance_Amount).equals("₹ 300.00"));
        } finally {
            com.razorpay.PaidCheckout.reset();
        }
        device.click(R.id.imgWalletHistory);
        device.waitFor("the history", () -> device.top() instanceof WalletTransactionHistory);
        // Row 0 must be this top-up, credited for 300.
        View row = device.row(R.id.recycler_recent_transactions, 0);
        assertEquals("CREDITED", ((TextView) row.findViewById(R.id.txt_transaction_name)).getText().toString());
        assertEquals("₹ 300.00", ((TextView) row.findViewById(R.id.txt_amount)).getText().toString());
    }

    @Test
    public void supportOpensFaqHelpFeedbackAndAbout() {
        device.drawer(R.id.nav_Support);
        device.click(R.id.rlFaq);
        device.waitFor("the FAQ page", () -> device.describe().startsWith("ActWebview") && device.describe().contains("FAQ"));
        // Each page is finished and the looper stepped so the support screen is back on top before
        // the next click.
        device.top().finish();
        device.step();
        device.click(R.id.rlAbout);
        device.waitFor("about", () -> device.describe().startsWith("AboutActivity"));
        device.top().finish();
        device.step();
        device.click(R.id.rlFeedback);
        device.waitFor("the feedback form", () -> device.top() instanceof FeedbackActivity);
        device.type(R.id.edt_Title, "Great");
        device.type(R.id.edt_Description, "Quick pickup");
        device.click(R.id.txt_Submit);
        // The toast shows at once, and a successful submit clears the title field.
        assertEquals(device.app.getString(R.string.feedback_success), device.toast());
        assertEquals("", device.text(R.id.edt_Title));
    }

    @Test
    public void helpSearchFiltersAsYouType() {
        device.drawer(R.id.nav_Support);
        device.click(R.id.rlHelpSearch);
        device.waitFor("the help search", () -> device.top() instanceof HelpSearchActivity);
        assertEquals(device.app.getString(R.string.header_help), device.text(R.id.txtTitle));
        RecyclerView list = device.view(R.id.recycler_Help);
        // Counts the full list before typing, so the filter for "pay" must give fewer rows but not
        // none.
        int all = list.getAdapter().getItemCount();
        device.type(R.id.txtSearch, "pay");
        // Looked up again after typing in case the list was redrawn.
        RecyclerView filtered = device.view(R.id.recycler_Help);
        assertTrue(filtered.getAdapter().getItemCount() > 0 && filtered.getAdapter().getItemCount() < all);
        device.clickIn(device.row(R.id.recycler_Help, 0), R.id.lyParent);
        device.waitFor("the answer", () -> device.describe().startsWith("HelpDescription"));
    }

    @Test
    public void aSwipedNotificationGoesAndUndoBringsItBack() {
        Truck_Home home = (Truck_Home) device.top();
        device.drawer(R.id.nav_Notifications);
        RecyclerView list = device.view(R.id.recycler_view);
        // The new user starts with three notifications from the server.
        assertEquals(3, list.getAdapter().getItemCount());
        ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, which is how the loop finds it.
        for (int i = 0; i < list.getItemDecorationCount(); i++)
            if (list.getItemDecorationAt(i) instanceof ItemTouchHelper) helper = (ItemTouchHelper) list.getItemDecorationAt(i);
        // The callback is private, read by reflection so onSwiped can be called directly instead
        // of simulating a drag.
        ItemTouchHelper.Callback callback = ReflectionHelpers.getField(helper, "mCallback");
        callback.onSwiped(list.findViewHolderForAdapterPosition(0), ItemTouchHelper.RIGHT);
        device.step();
        // The swiped row leaves the list at once.
        assertEquals(2, list.getAdapter().getItemCount());
        // The undo action is found by its "UNDO" text in the home window, since it is not part of
        // the list.
        View undo = Device.find(home.getWindow().getDecorView(), "UNDO");
        assertNotNull(undo);
        undo.performClick();
        device.settle();
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void languageIsSavedAndTheAppRestartsInIt() {
        device.drawer(R.id.nav_settings);
        device.click(R.id.rlLanguage);
        // Cancel must leave the language preference unset, "".
        press(R.id.btnCancel);
        assertEquals("", Support.GetPref(device.app, Vars.Pref_App_Language));
        language(1);
        assertEquals("hi", Support.GetPref(device.app, Vars.Pref_App_Language));
        // Position 1 saves "hi" and the restarted home shows Hindi strings; position 0 brings back
        // English.
        assertEquals("सामान जोड़ें", device.text(R.id.txtAddItems));
        device.drawer(R.id.nav_settings);
        language(0);
        assertEquals("Add items", device.text(R.id.txtAddItems));
    }

    /** Chooses the language in the list of the settings screen; the app restarts to the truck home. */
    private void language(int position) {
        device.click(R.id.rlLanguage);
        RecyclerView languages = dialog().findViewById(R.id.recycler_view);
        // Tapping the row picks it before Ok confirms.
        device.tap(languages.findViewHolderForAdapterPosition(position).itemView);
        press(R.id.btnOk);
        device.chooseTruck();
    }

    @Test
    public void inviteSharesTheAppLink() {
        device.drawer(R.id.nav_invite);
        // The share intent is the last one the app sent outside itself.
        Intent share = device.external.get(device.external.size() - 1);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("QuickTruck"));
    }

    @Test
    public void logoutClearsTheUserAndReturnsToLogin() {
        // Waits for the token first, so the later check proves logout removed it rather than that
        // it was never sent.
        device.waitFor("the push token sent", () -> device.server.pushTokens.containsKey(user));
        device.drawer(R.id.nav_Logout);
        device.press(DialogInterface.BUTTON_POSITIVE);
        device.waitFor("the login screen", () -> device.top() instanceof Login);
        assertEquals("", Support.GetPref(device.app, "Pref_User_Id"));
        assertTrue(!device.server.pushTokens.containsKey(user));
    }
}
