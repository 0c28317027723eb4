/*
 * Adds nothing to Result_OTP; it inherits all four fields and their accessors.
 */
package landatra.quicktruck.api_response;

public class ResultOTP extends Result_OTP {
}
