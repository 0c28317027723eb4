/*
 * Robolectric tests that drive the onboarding screens end to end through a fresh `Device` built
 * before each test. The flows covered are the launcher start, phone-and-password login,
 * registration with a one-time code, social sign-up, and the forgotten-password reset. Each test
 * acts on views by id and waits on conditions rather than fixed delays. It reads or changes
 * `device.server` to set up failures (`down`), fetch the code it sent (`otp`) or check a saved
 * user record (`user`).
 */
package landatra.quicktruck;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import landatra.quicktruck.activity.Truck_Home;
import landatra.quicktruck.activity.onboard.Login;
import landatra.quicktruck.activity.onboard.OTPVerifyActivity;
import landatra.quicktruck.activity.onboard.Register;
import landatra.quicktruck.activity.onboard.Reset_Password;
import landatra.quicktruck.utils.Support;
import landatra.quicktruck.utils.Vars;

@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {
    Device device;

    @Before
    public void setUp() throws Exception {
        device = new Device();
    }

    @Test
    public void startWithAStoredUserOffersTheTruckOrCourierChoice() throws Exception {
        device.signIn("1");
        device.startFromLauncher();
        device.chooseTruck();
    }

    @Test
    public void aNewerInstalledVersionGoesOnToLoginAndTheStartHoldsNoWakeLock() throws Exception {
        while (Index.wakeLock != null && Index.wakeLock.isHeld()) Index.wakeLock.release();
        // Sets the installed package's `versionName` through the Robolectric package-manager
        // shadow before the start, so the launcher sees "3.10" as the installed version.
        org.robolectric.Shadows.shadowOf(device.app.getPackageManager()).getInternalMutablePackageInfo(device.app.getPackageName()).versionName = "3.10";
        device.startFromLauncher();
        device.waitFor("Login", () -> device.top() instanceof Login);
        assertFalse(Index.wakeLock.isHeld());
    }

    @Test
    public void aStartWhoseLookupsOrProfileFailSaysSo() throws Exception {
        // Putting a path in `down` makes that request fail, and the test then expects a dialog
        // quoting HTTP 503. The list is cleared before the dialog is dismissed so the second start
        // sees only its own failure.
        device.server.down.add("api/ridetypes");
        device.startFromLauncher();
        device.waitFor("the error", () -> device.dialog().contains("HTTP 503"));
        device.server.down.clear();
        device.press(android.content.DialogInterface.BUTTON_POSITIVE);

        device.signIn("1");
        device.server.down.add("api/riderinfo");
        device.startFromLauncher();
        // With a signed-in user, a failing profile request shows the error but leaves `Index` on
        // top instead of moving on.
        device.waitFor("the profile's error", () -> device.dialog().contains("HTTP 503") && device.top() instanceof Index);
    }

    @Test
    public void logInWithPhoneAndPasswordOpensHome() {
        device.launch(Login.class, new Intent());
        device.type(R.id.edt_User_Name, "9000000002");
        device.type(R.id.edt_Password, "wrong");
        device.click(R.id.btn_Login);
        device.waitFor("the refusal", () -> device.dialog().contains("Wrong mobile number"));
        assertTrue(device.top() instanceof Login);

        // The correct password for user 2 is its own phone number, so the same field is simply
        // retyped.
        device.type(R.id.edt_Password, "9000000002");
        device.click(R.id.btn_Login);
        device.waitFor("the truck home", () -> device.top() instanceof Truck_Home);
        assertEquals("2", Support.GetPref(device.app, "Pref_User_Id"));
        assertEquals("1", Support.GetPref(device.app, "Pref_OTP_Verified"));
    }

    @Test
    public void registerChecksTheEmailThenTheCodeThenOpensHome() {
        device.launch(Register.class, new Intent());
        fill("demo1@quicktruck.test", "9123400001");
        device.click(R.id.btn_Register);
        device.waitFor("the taken e-mail", () -> device.dialog().contains("already registered"));

        fill("new.user@quicktruck.test", "9123400001");
        device.click(R.id.btn_Register);
        device.waitFor("the code panel", () -> device.view(R.id.scrollOTP).isShown());
        // The code exists on the server only after the request completes, and `settle()` lets the
        // pin view finish appearing before it is typed into.
        device.waitFor("the code", () -> device.server.otp("9123400001") != null);
        device.settle();
        device.type(R.id.pinEntryView, device.server.otp("9123400001"));
        device.click(R.id.btnVerify);
        device.waitFor("the truck home", () -> device.top() instanceof Truck_Home);
        assertEquals("new.user@quicktruck.test", Vars.staUserInfo.getEmail());
    }

    @Test
    public void socialSignUpComesBackWithNothingAndLeavesTheForm() {
        device.launch(Register.class, new Intent());
        device.type(R.id.edt_First_Name, "Asha");
        device.click(R.id.relative_Google_Register);
        device.settle();
        assertEquals(device.app.getString(R.string.login_failed), device.toast());
        device.click(R.id.relative_Facebook_Register);
        device.settle();
        assertTrue(device.view(R.id.linear_Social_Register).isShown());
        assertTrue(device.view(R.id.edt_Password).isShown());
        assertEquals("Asha", device.text(R.id.edt_First_Name));
        assertEquals("", device.text(R.id.edt_Email));
    }

    private void fill(String email, String phone) {
        device.type(R.id.edt_First_Name, "Asha");
        device.type(R.id.edt_Last_Name, "Nair");
        device.type(R.id.edt_Email, email);
        device.type(R.id.edt_Mobile_Number, phone);
        device.type(R.id.edt_Password, "secret1");
        device.type(R.id.edt_Confirm_Password, "secret1");
        device.type(R.id.edt_Address, "1 Marine Drive");
    }

    @Test
    public void forgottenPasswordGoesThroughTheCodeToANewPassword() {
        device.launch(Login.class, new Intent());
        device.type(R.id.edt_User_Name, "9000000001");
        device.click(R.id.txt_Forgot_Password);
        device.waitFor("the code screen", () -> device.top() instanceof OTPVerifyActivity);
        device.waitFor("the code", () -> device.server.otp("9000000001") != null);
        device.settle();
        // Picks a pin that surely differs from the real one: if the code is "0000" it types
        // "1111", otherwise "0000". The invalid-pin dialog must therefore follow.
        device.type(R.id.pinEntryView, "0000".equals(device.server.otp("9000000001")) ? "1111" : "0000");
        device.click(R.id.btnVerify);
        assertTrue(device.dialog().contains(device.app.getString(R.string.invalid_pin)));

        device.type(R.id.pinEntryView, device.server.otp("9000000001"));
        device.click(R.id.btnVerify);
        device.waitFor("the reset screen", () -> device.top() instanceof Reset_Password);
        assertTrue(device.text(R.id.txt_User_Name).contains("Demo customer"));
        device.type(R.id.edt_New_Password, "newpass");
        device.type(R.id.edt_Confirm_Password, "other");
        device.click(R.id.btn_Update);
        // A mismatched confirmation is reported as an inline error on the confirm field, not as a
        // dialog.
        assertEquals(device.app.getString(R.string.mismatched_confirm_password), ((android.widget.EditText) device.view(R.id.edt_Confirm_Password)).getError().toString());

        device.type(R.id.edt_Confirm_Password, "newpass");
        device.click(R.id.btn_Update);
        device.chooseTruck();
        assertEquals("newpass", device.server.user("1").get("password").getAsString());
        // The new password must reach the server record but must not appear in the stored
        // `Pref_User_Password` preference.
        assertFalse(Support.GetPref(device.app, "Pref_User_Password").contains("newpass"));
        // Puts user 1's server password back to its phone number, matching the phone-as-password
        // pattern that login relies on.
        device.server.user("1").addProperty("password", "9000000001");
    }
}
