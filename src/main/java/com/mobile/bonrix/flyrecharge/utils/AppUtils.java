/*
 * Holds app-wide constants (endpoint URL templates, shared-preference key names and fragment ids)
 * and small static helpers for wake locks, fragment transitions, joining strings, checking
 * connectivity and hiding the soft keyboard. Many URL constants carry angle-bracket tokens such as
 * <mobi> or <optr> that must be replaced before a request is sent. A few non-final static fields,
 * such as MOBILE, date, SENDERID, the recharge mobile number and PIN, position and the two login
 * flags, hold process-wide values that any class can read or overwrite. acquireWakeLock and
 * releaseWakeLock share the single static wakeLock field, so only one lock is tracked at a time.
 */
package com.mobile.bonrix.flyrecharge.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PowerManager;
import android.transition.TransitionInflater;
import android.transition.TransitionSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.fragment.app.Fragment;

public class AppUtils {

    public static final String SERVER_URL = "http://push.vendor-host.example";
    /**
     * Built by concatenation when the class is initialised, so it always starts with SERVER_URL
     * and keeps its <cli> token for later replacement.
     */
    public static final String DOWNLOAD_IMAGE_URL = SERVER_URL + "/upload/<cli>/";
    public static final String CLIENT_NAME = "FlyRecharge";
    public static final String MONEY_TRANSFER_REQUEST_URL = "http://topup-portal.example/ReCharge/itzmoneytransfer.asmx/";

    public static final String RECHARGE_REQUEST_URL = "http://topup-portal.example/ReCharge/APIs.aspx?";
    public static final String RECHARGE_REQUEST_URL1 = "http://topup-portal.example/ReCharge/AndroidApi.asmx/";

    /**
     * Has no leading '?', which matches RECHARGE_REQUEST_URL because that base already ends in
     * '?'.
     */
    public static final String RECHARGE_REQUEST_URL_PARAMETERS = "Mob=<mobile_number>&message=<message>&source=ANDROID";
    /**
     * Starts with its own '?', unlike RECHARGE_REQUEST_URL_PARAMETERS, so it belongs after a base
     * URL that has none.
     */
    public static final String GETCHILD_URL_PARAMETERS = "?Mob=<mobile_number>&pin=<message>&Cmd=GETCHILD&source=ANDROID";

    public static final String DTH_PAYMENT_REQUEST_URL = "http://topup-portal.example/ReCharge/APIAndroid.aspx";
    public static final String DTH_PAYMENT_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&source=ANDROID&balance=DMR";
    /**
     * Same as DTH_PAYMENT_REQUEST_URL_PARAMETERS except for the extra ServiceId token.
     */
    public static final String DTH_SCHEME_REQUEST_URL_PARAMETERS = "?Mob=<mobileno>&pin=<pinnumber>&Cmd=<comm>&ServiceId=<serviceid>&source=ANDROID&balance=DMR";
    /**
     * Fixes the command to OFFERLIST on the DTH base, so only the mobile number and pin tokens
     * remain to fill.
     */
    public static final String OFFER_URL = DTH_PAYMENT_REQUEST_URL + "?Mob=<mobile_number>&pin=<pin>&Cmd=OFFERLIST&source=ANDROID";
    /**
     * Not final: holds a mutable shared value rather than a constant.
     */
    public static String MOBILE = "";
    public static final String MOBILE_OPERATOR_URL = "http://plans.operator-lookup.example/MPLAN/Services/API.asmx/Mobile_Check?Url=apikey=YOUR_OPERATOR_API_KEY%7Ctel=<mobi>";
    public static final String SIMPLE_PLAN_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/SIMPLE?Url=apikey=YOUR_PLAN_API_KEY%7Ccricle=<cirl>%7Coperator=<optr>";
    public static final String OFFER_IMAGE_URL = "http://topup-portal.example/Recharge";
    public static final String OFFER_SUBMIT_URL = "http://topup-portal.example/ReCharge/AndroidApi.asmx";
    public static final String VALIDATECHECK_VODAFONE_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Vodafone";
    /**
     * Must stay distinct from LOGIN_FRAGMENT (1) so the two screens can be told apart.
     */
    public static final int HOME_FRAGMENT = 2;
    public static final String ROFFER_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/ROFFER?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String DTHCODE_PREFERENCE1 = "dthcode1";
    public static final String DTHCODE_PREFERENCE = "dthcode";
    public static final String PaytmCheck_Sendmoney_cyber_DMT1 = "http://topup-portal.example/ReCharge/itzmoneytransfer.asmx/PaytmRoot?MobileNo=<mobile_number>&PinNo=<pinno>&Amount=<amnt>";
    public static final String CheckStatus_DMT2 = "http://topup-portal.example/ReCharge/moneyTransfer.asmx/StatusCheck?MobileNo=<mobile_number>&PinNo=<pinno>&TransactionId=<tid>&RechargeId=<rid>";

    public static final String DTH_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/DTH_CUSTOMER_INFO?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String GAS_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/GAS_INFO?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static final String ELECTRICITY_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/ELECTRICITY_INFO?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";

    public static final String BSNLPREPAID_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";
    public static final String BSNLLANDLINE_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlLL%7Cstdcode=<stdcd>";
    public static final String BSNLPOSTPAID_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/BSNL?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=Bsnlpost";
    public static final String VALIDATECHECK_BSNL_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/Validity_Check?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=BsnlPP%7Ccircle=<cir>";

    public static final String DTH_REFRESH_URL = "http://plans.dth-lookup.example/MPLAN/Services/API.asmx/DTH_Heavy?Url=apikey=YOUR_DTH_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=<optr>";
    public static String date = "";
    public static final String JIONAME_INFO_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/JIO_NAME_CHECK?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jioname";
    public static final String JIONAME_SENDOTP_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/JIO_CHECK?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>%7Coperator=jiocheck%7Cotp=<otp>";
    public static final String JIONAME_GETOTP_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/JIO_OTP?Url=apikey=YOUR_PLAN_API_KEY%7Coffer=roffer%7Ctel=<mobi>";


    public static final int LOGIN_FRAGMENT = 1;


    public static final String DTH_OPERATOR_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/DTH_Check?Url=apikey=YOUR_PLAN_API_KEY%7Ctel=<mobi>";

    public static final String DTH_PLANSIMPLE_URL = "http://plans.topup-portal.example/MPLAN/Services/API.asmx/DTH?Url=apikey=YOUR_PLAN_API_KEY%7Coperator=<optr>";

    /**
     * Null when no lock is tracked; acquireWakeLock sets it and releaseWakeLock clears it.
     */
    static PowerManager.WakeLock wakeLock;
    public static final String USERID_PREFERENCE = "userid";


    public static final String PASSWORD_PREFERENCE = "password";
    public static final String USER_NAME_EDIT_TEXT_PREFERENCE = "username";
    public static final String NewMsg_PREFERENCE = "newmsg";
    public static final String UB_PREFERENCE = "ub_balance";
    public static final String lstatus = "lstatus";
    public static final String UN_PREFERENCE = "un_name";
    public static final String UT_PREFERENCE = "";
    public static boolean LOGIN_STATUS = false;
    public static boolean LOGIN_TYPE = false;

    public static final String UN_AMOUNT = "un_amt";
    public static final String UN_TYPE = "un_type";
    public static final String ltype = "ltpe";

    public static final String WS_KEY_USER_ID = "userID";
    public static final String WS_KEY_PIN = "pinNo";

    public static final String PREF = "NewPref";
    public static String SENDERID = "";

    public static final String PIN = "pin";
    public static final String MOB = "mob";
    public static String RECHARGE_REQUEST_MOBILENO = "";
    public static String RECHARGE_REQUEST_PIN = "";


    public static final String SUB_PROFILE_VIEW_SHARED_PREFERENCE_KEY = "sub_profie_view_shared_preference_key";

    public static final String DMRTRANSLIST_PARAMETERS = "http://topup-portal.example/ReCharge/AndroidApi.asmx/DMRTransactionListByDateIdandGateWay?MobileNo=<mobile_number>&PinNo=<pinno>&StartDate=<dt1>&EndDate=<dt2>&DMRGateway=All";

    public static final String DISPLAY_MESSAGE_ACTION = "com.bonrix.mobilerecharge.airtailallinone.DISPLAY_MESSAGE";

    public static int position = 0;



    public static void acquireWakeLock(Context context){
        // Releases any earlier lock first, so a second call does not leave the old lock held with
        // no reference to it.
        if(wakeLock != null) wakeLock.release();

        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on at full brightness, ACQUIRE_CAUSES_WAKEUP turns it on
        // at once, and ON_AFTER_RELEASE keeps it lit briefly after release.
        wakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                        PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.ON_AFTER_RELEASE,
                "WakeLock");

        // Acquired with no timeout, so it stays held until releaseWakeLock or the next
        // acquireWakeLock.
        wakeLock.acquire();
    }

    public static void releaseWakeLock(){
        // The assignment to null sits outside the if, so it runs on every call and a second call
        // finds nothing to release.
        if(wakeLock != null) wakeLock.release(); wakeLock = null;
    }

    public static void fade(Fragment fragment) {
        // This fade fragment transition animation comes from the Android
        // Transitions framework.
        android.transition.Fade fade = new android.transition.Fade();
        // Duration is in milliseconds, so the exit fade takes one second.
        fade.setDuration(1000);
        fragment.setExitTransition(fade);
    }

    public static void transitionSet(Fragment fragment, Context context) {
        // This transition set transition animation comes from the Android
        // Transitions framework.

        TransitionSet set = new TransitionSet();
        // Uses the platform's built-in move transition for the shared elements.
        set.addTransition(TransitionInflater.from(context).inflateTransition(android.R.transition.move));
        set.setDuration(1000);
        // With the 500 ms delay and 1000 ms duration, the shared-element move ends 1500 ms after
        // it starts.
        set.setStartDelay(500);
        fragment.setSharedElementEnterTransition(set);
    }

    public static void fadeEnter(Fragment fragment) {
        // This fade fragment transition animation comes from the Android
        // Transitions framework.
        android.transition.Fade fade = new android.transition.Fade();
        // 1500 ms is the point at which transitionSet's move (500 ms delay + 1000 ms) finishes.
        fade.setStartDelay(1500);
        fade.setDuration(1000);
        fragment.setEnterTransition(fade);
    }

    /**
     * Joins the non-null, non-empty elements with commas; skipped elements add no separator, so
     * {"a", null, "", "b"} gives "a,b". An empty array gives "", and a null array throws
     * NullPointerException at a.length.
     */
    public static String arrayToString(String[] a) {

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < (a.length); i++) {
            // The comma depends on whether anything has been appended yet, not on the index, so
            // {"", "b"} gives "b" with no leading comma.
            if (sb.length() == 0) {
                if (a[i] != null && !a[i].equals("")) {
                    sb.append(a[i]);
                }
            } else {
                if (a[i] != null && !a[i].equals("")) {
                    sb.append("," + a[i]);
                }
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkAvailable(Context context) {
        final ConnectivityManager connMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        final android.net.NetworkInfo networkInfo = connMgr
                .getActiveNetworkInfo();

        // True only when there is an active network and it reports itself connected; a null
        // NetworkInfo means no active network.
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        } else
            return false;
    }
    public static void hideKeyBoard(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // check if no view has focus:
        View view = activity.getCurrentFocus();
        if (view == null) {
            // A fresh View gives the call below a non-null object to ask for a window token when
            // nothing has focus.
            view = new View(activity);
        }
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

}
