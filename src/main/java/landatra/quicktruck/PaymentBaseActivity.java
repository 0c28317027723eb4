/*
 * Adds nothing, so subclasses get BaseActivity's behaviour unchanged.
 */
package landatra.quicktruck;

public class PaymentBaseActivity extends BaseActivity {
}
