package landatra.quicktruck;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import landatra.quicktruck.activity.onboard.Login;

/**
 * The README's start: the launcher activity on a fresh install, with the server stand-in, location
 * permission and a location fix; prints the screen reached and saves it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void startsAtLoginOnAFreshInstall() throws Exception {
        Device device = new Device();
        device.startFromLauncher();
        device.waitFor("the login screen", () -> device.top() instanceof Login);
        device.settle();
        System.out.println("Reached " + device.describe());
        System.out.println("Saved " + device.screenshot("start").getAbsolutePath());
        assertTrue(device.describe().contains("Demo customer"));
    }
}
