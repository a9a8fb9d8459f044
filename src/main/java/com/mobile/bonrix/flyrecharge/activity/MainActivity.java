/*
 * Chooses at launch between the sign-in form and the home page, using a mobile number and PIN kept
 * in default shared preferences. With both stored, onCreate copies them into AppUtils fields and
 * shows HomeFragment; otherwise it hides the container and shows the form. A click checks the
 * input, then SignIn sends it to GetUserInfo off the main thread. On a True status it saves the
 * credentials with the user's name and type and shows home, so the next launch skips the form.
 */
package com.mobile.bonrix.flyrecharge.activity;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.mobile.bonrix.flyrecharge.R;
import com.mobile.bonrix.flyrecharge.fragments.HomeFragment;
import com.mobile.bonrix.flyrecharge.utils.AppUtils;
import com.mobile.bonrix.flyrecharge.utils.ServiceHelper;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// The launcher: signs the retailer in once, then shows the home page
public class MainActivity extends BaseNavigationActivity implements View.OnClickListener {

    private String TAG = "MainActivity";
    private View loginForm;
    private EditText et_login_mobile, et_login_pin;
    private Button btn_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the parent sets the content view, and without it every findViewById
        // below returns null.
        super.onCreate(savedInstanceState);
        loginForm = findViewById(R.id.login_form);
        et_login_mobile = (EditText) findViewById(R.id.et_login_mobile);
        et_login_pin = (EditText) findViewById(R.id.et_login_pin);
        btn_login = (Button) findViewById(R.id.btn_login);
        btn_login.setOnClickListener(this);

        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(this);
        String mobile = pref.getString(AppUtils.MOB, "");
        String pin = pref.getString(AppUtils.PIN, "");
        // Missing keys read as the empty default, so both values must be non-empty to skip
        // sign-in.
        if (mobile.length() == 0 || pin.length() == 0) {
            AppUtils.position = AppUtils.LOGIN_FRAGMENT;
            getTextViewToolBarTitle().setText("Sign in");
            findViewById(R.id.container).setVisibility(View.GONE);
            loginForm.setVisibility(View.VISIBLE);
        } else {
            AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
            AppUtils.RECHARGE_REQUEST_PIN = pin;
            // On recreation the fragment manager restores the page it held, so home is added only
            // on a first start.
            if (savedInstanceState == null) {
                showHome();
            }
        }
    }

    private void showHome() {
        loginForm.setVisibility(View.GONE);
        findViewById(R.id.container).setVisibility(View.VISIBLE);
        // Not added to the back stack, so Back from home closes the activity instead of undoing
        // the swap.
        getSupportFragmentManager().beginTransaction().replace(R.id.container, new HomeFragment()).commit();
    }

    @Override
    public void onClick(View v) {
        String mobile = et_login_mobile.getText().toString().trim();
        String pin = et_login_pin.getText().toString().trim();
        // Checks run in order and stop at the first failure; trim removes only outer spaces, so
        // "98765 43210" stays 11 characters and is refused.
        if (mobile.length() != 10) {
            et_login_mobile.setError("Invalid Mobile Number.");
        } else if (pin.length() == 0) {
            et_login_pin.setError("Enter PIN");
        } else if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, "Internet Connection Not Available", Toast.LENGTH_SHORT).show();
        } else {
            new SignIn(mobile, pin).execute();
        }
    }

    // Checks the mobile number and PIN with the server's GetUserInfo and keeps them
    private class SignIn extends AsyncTask<Void, Void, String> {
        private String mobile, pin;

        SignIn(String mobile, String pin) {
            this.mobile = mobile;
            this.pin = pin;
        }

        @Override
        protected void onPreExecute() {
            // Stays disabled until onPostExecute, so a second click cannot start another request
            // while this one runs.
            btn_login.setEnabled(false);
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // Runs on a background thread; null stands for a failed request, and onPostExecute
                // tests for it.
                return new ServiceHelper().getInfoData(AppUtils.RECHARGE_REQUEST_URL1
                        + "GetUserInfo?MobileNo=" + mobile + "&PinNo=" + pin);
            } catch (IOException e) {
                Log.e(TAG, "GetUserInfo Error : " + e);
                return null;
            }
        }

        @Override
        protected void onPostExecute(String response) {
            // Re-enabled before any branch returns, so every outcome allows a retry.
            btn_login.setEnabled(true);
            if (response == null) {
                Toast.makeText(MainActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject object = new JSONObject(response);
                // Compared ignoring case, so "true" also signs in; any other value shows the
                // server's Message on the PIN field, and a missing Status or Message key ends in
                // the JSONException toast.
                if (!object.getString("Status").equalsIgnoreCase("True")) {
                    et_login_pin.setError(object.getString("Message"));
                    return;
                }
                JSONObject data = object.getJSONObject("Data");
                // The UserName and UserType reads run before commit(), so if either key is missing
                // the JSONException comes first and nothing is saved; commit() writes
                // synchronously, so the credentials are stored before home opens.
                PreferenceManager.getDefaultSharedPreferences(MainActivity.this).edit()
                        .putString(AppUtils.MOB, mobile)
                        .putString(AppUtils.PIN, pin)
                        .putString(AppUtils.UN_PREFERENCE, data.getString("UserName"))
                        .putString(AppUtils.UT_PREFERENCE, data.getString("UserType"))
                        .commit();
                AppUtils.RECHARGE_REQUEST_MOBILENO = mobile;
                AppUtils.RECHARGE_REQUEST_PIN = pin;
                showHome();
            } catch (JSONException e) {
                Log.e(TAG, "GetUserInfo JSONException " + e);
                Toast.makeText(MainActivity.this, "Network Error,Please try again", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
