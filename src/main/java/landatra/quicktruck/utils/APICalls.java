/*
 * Defines the app's two REST endpoint sets as Retrofit interfaces and runs their calls. Both
 * services are built by retrofit() on one shared OkHttpClient with 30-second connect, read and
 * write timeouts, and differ only in base URL, which comes from Vars.Development_URL or
 * Vars.Static_URL. A screen takes a Call from service_development or service_static and hands it
 * to getRetro_Call. That method enqueues the call, shows and hides the progress indicator around
 * it, and reports to an OnApiResult on the main thread. onPojoBuilder then turns the untyped reply
 * body into a model class. Replies are typed as Object, so Gson leaves them as generic maps and
 * lists until that conversion.
 */
package landatra.quicktruck.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import landatra.quicktruck.api_request.ReqConfirmRide;
import landatra.quicktruck.api_request.ReqDeleteDocumentImage;
import landatra.quicktruck.api_request.ReqDeleteItem;
import landatra.quicktruck.api_request.ReqDeleteItemImage;
import landatra.quicktruck.api_request.ReqPaymentConfirm;
import landatra.quicktruck.api_request.ReqPojoSignout;
import landatra.quicktruck.api_request.ReqPojoUpdateToken;
import landatra.quicktruck.api_request.ReqSaveRideLocation;
import landatra.quicktruck.api_request.ReqUserWithRide;
import landatra.quicktruck.api_request.courier.Req_Create_Courier;
import landatra.quicktruck.api_request.courier.Req_Domestic;
import landatra.quicktruck.api_request.courier.Req_Imports;
import landatra.quicktruck.api_request.courier.Req_International;
import landatra.quicktruck_core.apiresponse.Result_Common;
import okhttp3.OkHttpClient;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import landatra.quicktruck_core.base.CoreBaseActivity;

public class APICalls {
    /**
     * Each request made through getRetro_Call ends in exactly one of these two calls, on the main
     * thread: onSuccess only for a 2xx reply that has a body, and onFailure with a readable
     * message for everything else.
     */
    public interface OnApiResult {
        void onSuccess(Response<Object> response);

        void onFailure(String message);
    }

    /**
     * Endpoints on the development base URL. Methods marked FormUrlEncoded send their Field values
     * as a form body, and methods taking a Body object send it as JSON through the Gson converter.
     * Each method returns an unsent Call that does nothing until it is enqueued.
     */
    public interface DevelopmentService {
        @FormUrlEncoded
        @POST("riderinfo")
        Call<Object> getAccessRiderInfo(@Field("user_id") String user_id);

        @GET("ridetypes")
        Call<Object> GetRideTypes();

        @FormUrlEncoded
        @POST("trucktypes")
        Call<Object> GetTruckTypes(@Field("latlng") String latlng);

        @POST("ride")
        Call<Object> GetIndividualRideList(@Body ReqUserWithRide body);

        @POST("saveridelocation")
        Call<Object> GetSaveUpdateRideLocation(@Body ReqSaveRideLocation body);

        @POST("removerideitem")
        Call<Object> GetRemoveRideItems(@Body ReqDeleteItem body);

        @POST("confirmride")
        Call<Object> GetConfirmRide(@Body ReqConfirmRide body);

        @FormUrlEncoded
        @POST("ongoingrides")
        Call<Object> GetOngoingRideList(@Field("user_id") String user_id);

        @POST("updatetoken")
        Call<Object> getUpdateToken(@Body ReqPojoUpdateToken body);

        @POST("signout")
        Call<Object> getSignout(@Body ReqPojoSignout body);

        @POST("paymentconfirmation")
        Call<Object> GetPaymentConfirmation(@Body ReqPaymentConfirm body);

        @FormUrlEncoded
        @POST("addmoney")
        Call<Object> getAddMoney(@Field("user_id") String user_id, @Field("amount") String amount);

        @FormUrlEncoded
        @POST("wallethistory")
        Call<Object> GetWallet_history(@Field("user_id") String user_id);

        @FormUrlEncoded
        @POST("availability")
        Call<Object> getAccessAvailability(@Field("city") String city, @Field("state") String state);

        /**
         * This is the only endpoint typed to Result_Common rather than Object. Its Call can't be
         * passed to getRetro_Call, which takes Call<Object>, so the caller enqueues it directly
         * and gets a parsed body without onPojoBuilder.
         */
        @POST("removeitemimage")
        Call<Result_Common> GetRemoveItemImage(@Body ReqDeleteItemImage body);

        @FormUrlEncoded
        @POST("sos")
        Call<Object> getSOSSend(@Field("ride_id") String ride_id);

        @POST("removedocumentimage")
        Call<Object> GetRemoveDocumentImage(@Body ReqDeleteDocumentImage body);

        @FormUrlEncoded
        @POST("resetpassword")
        Call<Object> getAccessResetPassword(@Field("user_id") String user_id, @Field("password") String password);

        @FormUrlEncoded
        @POST("verifyemail")
        Call<Object> getVerifyEmailExist(@Field("email") String email);

        @FormUrlEncoded
        @POST("verifymobile")
        Call<Object> getVerifyMobileExist(@Field("phone") String phone);

        @FormUrlEncoded
        @POST("otp")
        Call<Object> getAccessOTP(@Field("mobile") String mobile);

        /**
         * Every profile value goes as its own form field, the verification flags included as
         * strings. Retrofit leaves out any Field whose value is null, so the request carries only
         * the fields that are set.
         */
        @FormUrlEncoded
        @POST("register")
        Call<Object> getAccessRegister(@Field("first_name") String first_name, @Field("last_name") String last_name, @Field("email") String email, @Field("ccp") String ccp, @Field("phone") String phone, @Field("password") String password, @Field("image") String image, @Field("source") String source, @Field("source_id") String source_id, @Field("email_verified") String email_verified, @Field("mobile_verified") String mobile_verified, @Field("company_name") String company_name, @Field("vat_number") String vat_number, @Field("address") String address, @Field("position") String position);

        @FormUrlEncoded
        @POST("updatename")
        Call<Object> GetUpdateName(@Field("user_id") String user_id, @Field("first_name") String first_name, @Field("last_name") String last_name);

        @FormUrlEncoded
        @POST("updateemail")
        Call<Object> GetUpdateEmail(@Field("user_id") String user_id, @Field("email") String email);

        @FormUrlEncoded
        @POST("updatepassword")
        Call<Object> GetUpdatePassword(@Field("user_id") String user_id, @Field("old_password") String old_password, @Field("new_password") String new_password);

        @FormUrlEncoded
        @POST("updatephone")
        Call<Object> GetUpdatePhone(@Field("user_id") String user_id, @Field("ccp") String ccp, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("generateotp")
        Call<Object> GetGenerateOTP(@Field("user_id") String user_id, @Field("ccp") String ccp, @Field("phone") String phone);

        @FormUrlEncoded
        @POST("updatecompanyname")
        Call<Object> GetUpdateCompanyName(@Field("user_id") String user_id, @Field("company_name") String company_name);

        @FormUrlEncoded
        @POST("updatevatnumber")
        Call<Object> GetUpdateVatNumber(@Field("user_id") String user_id, @Field("vat_number") String vat_number);

        @FormUrlEncoded
        @POST("updateaddress")
        Call<Object> GetUpdateAddress(@Field("user_id") String user_id, @Field("address") String address);

        @FormUrlEncoded
        @POST("updateposition")
        Call<Object> GetUpdatePosition(@Field("user_id") String user_id, @Field("position") String position);

        @FormUrlEncoded
        @POST("ridelist")
        Call<Object> GetRideList(@Field("user_id") String user_id, @Field("type") String type, @Field("last_ride_id") String last_ride_id);

        @FormUrlEncoded
        @POST("deleteride")
        Call<Object> getDeleteRide(@Field("user_id") String user_id, @Field("ride_id") String ride_id);

        @FormUrlEncoded
        @POST("login")
        Call<Object> getLogin(@Field("username") String username, @Field("password") String password);

        @FormUrlEncoded
        @POST("forgotpassword")
        Call<Object> getForgotPassword(@Field("phone") String phone);

        @FormUrlEncoded
        @POST("cancelride")
        Call<Object> getCancelRide(@Field("user_id") String user_id, @Field("ride_id") String ride_id, @Field("reason") String reason);

        @FormUrlEncoded
        @POST("drivers")
        Call<Object> getAccessDrivers(@Field("ride_id") String ride_id, @Field("latlng") String latlng, @Field("truck_type_id") String truck_type_id);

    }

    /**
     * Endpoints on the static base URL. Here user_id and method travel in the URL query string
     * while the Body object goes as JSON, so one request carries both.
     */
    public interface StaticService {
        /**
         * The three plan lookups share one path. They differ only in the body type sent and in the
         * method value the caller puts in the query.
         */
        @POST("plans")
        Call<Object> GetDomesticPlan(@Query("user_id") String user_id, @Query("method") String method, @Body Req_Domestic body);

        @POST("plans")
        Call<Object> GetInternationalPlan(@Query("user_id") String user_id, @Query("method") String method, @Body Req_International body);

        @POST("plans")
        Call<Object> GetImportPlan(@Query("user_id") String user_id, @Query("method") String method, @Body Req_Imports body);

        @POST("createcourier")
        Call<Object> GetCreateCourier(@Query("user_id") String user_id, @Body Req_Create_Courier body);

        @FormUrlEncoded
        @POST("courierlist")
        Call<Object> GetAccessCourierList(@Field("user_id") String user_id, @Field("type") String type);

        @FormUrlEncoded
        @POST("cancelcourier")
        Call<Object> GetCancelCourier(@Field("user_id") String user_id, @Field("courier_id") String courier_id, @Field("reason") String reason);
    }

    /**
     * Built on the main looper, so its posts run on the UI thread whichever thread first loads the
     * class. retrofit() uses it as the callback executor.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Shared by both Retrofit instances, so they use one connection pool and one set of timeouts.
     * A request that stalls for 30 seconds on connect, read or write ends in onFailure.
     */
    public static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * Static fields are set in declaration order, so these two must stay below mainHandler and
     * okHttpClient. If they were placed above, retrofit() would read both while they were still
     * null.
     */
    public static DevelopmentService service_development = retrofit(Vars.Development_URL).create(DevelopmentService.class);
    public static StaticService service_static = retrofit(Vars.Static_URL).create(StaticService.class);

    /** Callbacks run on the main thread, where the screens handle them. */
    private static Retrofit retrofit(String baseUrl) {
        // Retrofit requires the base URL to end in "/" and throws otherwise. The relative paths in
        // the interfaces are resolved against it.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /**
     * Runs a call asynchronously and routes its outcome to result. activity is used only for the
     * progress indicator, so it may be null when showLoader is false. A Call can be enqueued only
     * once, so a repeated request needs call.clone() or a fresh Call.
     */
    public static void getRetro_Call(Activity activity, Call<Object> call, boolean showLoader, OnApiResult result) {
        if (showLoader) CoreBaseActivity.showProgress(activity);
        call.enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // The indicator is hidden on both the response and the failure path so it never
                // outlives the request. Both paths run on the main thread through the callback
                // executor.
                if (showLoader) CoreBaseActivity.hideProgress(activity);
                deliver(response, result);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                if (showLoader) CoreBaseActivity.hideProgress(activity);
                // Network errors, timeouts and bodies the converter can't read all arrive here. A
                // Throwable with no message produces the text "null", because String.valueOf is
                // used.
                result.onFailure(String.valueOf(t.getMessage()));
            }
        });
    }

    /** The same call for services, which have no screen to show progress on. */
    public static void getRetro_Service_Call(Call<Object> call, boolean showLoader, OnApiResult result) {
        // Passing false keeps getRetro_Call from calling CoreBaseActivity with the null activity.
        getRetro_Call(null, call, false, result);
    }

    private static void deliver(Response<Object> response, OnApiResult result) {
        // Any 2xx reply with a body counts as success; no app-level code in the JSON is checked
        // here. A reply with no body, such as a 204, or any non-2xx status fails with text like
        // "HTTP 404 Not Found".
        if (response.isSuccessful() && response.body() != null) result.onSuccess(response);
        else result.onFailure("HTTP " + response.code() + " " + response.message());
    }

    /** Maps a reply's JSON body onto the given class; null when the body doesn't fit it. */
    public static <T> T onPojoBuilder(Response<Object> response, Class<T> type) {
        try {
            Gson gson = new Gson();
            // The body, already parsed into maps and lists, is written back to JSON and then read
            // again as type. A null body becomes "null" and is read back as null. A shape mismatch
            // throws and falls to the null return below.
            return gson.fromJson(gson.toJson(response.body()), type);
        } catch (Exception e) {
            return null;
        }
    }
}
