/*
 * Picks an ad network, AdMob or StartApp, by priority, builds their banners and keeps the choice
 * in SharedPreferences. Settings come from AdsConfig constants through prepareAdsConfig or from
 * JSON fetched on an AsyncTask through prepareOnlineAdsConfig; both end in checkAvailableAds,
 * which tries priority slot 1 and then slot 2. AdMob is tested with a throwaway banner request,
 * and a failure moves on to the next slot. When a network is chosen, activatedAds is set, an
 * AdsObj snapshot is saved as JSON and the AdsLoadListener is notified. A prepare method has to
 * run first, since the setting fields start null.
 */
package com.melrotor.guide.NEIGHBOR.ads;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.melrotor.guide.NEIGHBOR.util.Constant;
import com.melrotor.guide.NEIGHBOR.util.JsonUtils;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsAssistants {

    //region Define Object
    private Activity mainActivity;
    private AdsLoadListener adsLoadListener;
    /**
     * Priority slot being tried, 1 or 2; only a failed AdMob probe advances it.
     */
    private int counterPriority = 1;
    /**
     * Set only when the online fetch returns null or an empty string.
     */
    private boolean failedLoadOnlineConfig;
    //endregion

    //region Object Config Ads
    private String AdsAdmobBanner;
    private String AdsAdmobInterstitials;
    private String AdsStartAppAppId;
    private String AdsPriorityNo1;
    private String AdsPriorityNo2;
    /**
     * Read from config and exposed through getAdsMerge; nothing else in this class uses it.
     */
    private int AdsMerge;
    //endregion

    private String MY_PREF_NAME = "ywebview-ads-session";
    private String MY_PREF_KEY_STARTAPP_STARTED = "startapp_key";
    private String MY_PREF_KEY_ADSOBJ = "adsobj_key";

    private SharedPreferences adsSession;
    private AdsObj adsObj;
    /**
     * Null until a network is chosen, then AdsConfig.ADS_ADMOB or AdsConfig.ADS_STARTAPP.
     */
    private String activatedAds;

    //region Constructor
    public AdsAssistants(Activity activity) {
        this.mainActivity = activity;
        this.counterPriority = 1;

        this.adsSession = this.mainActivity.getSharedPreferences(this.MY_PREF_NAME, Context.MODE_PRIVATE);
        this.adsObj = new AdsObj();
    }
    //endregion

    //region Getter Setter
    public boolean isFailedLoadOnlineConfig() {
        return failedLoadOnlineConfig;
    }

    public int getAdsMerge() {
        return AdsMerge;
    }

    private void checkAvailableAds() {
        Log.d("YVW", "Check Available Ads");
        if (this.counterPriority == 1) {
            // Only the exact string "ADMOB" selects AdMob; any other value, "STARTAPP" included,
            // starts StartApp.
            if (this.AdsPriorityNo1.equals("ADMOB")) {
                checkAdmobRequest();
            } else {
                runStartApp(true);
                if (this.adsLoadListener != null) {
                    this.adsLoadListener.onConfigLoaded();
                }

            }
        }
        // The AdMob probe answers asynchronously, so on the first pass counterPriority is still 1
        // and this block is skipped; it runs only when the failure callback re-enters with 2. A
        // failure here makes it 3, which matches neither block, so no network is chosen and no
        // callback fires.
        if (this.counterPriority == 2) {
            if (this.AdsPriorityNo2.equals("ADMOB")) {
                this.checkAdmobRequest();
            } else {
                runStartApp(true);
                if (this.adsLoadListener != null) {
                    this.adsLoadListener.onConfigLoaded();
                }

            }
        }
    }

    //region StartApp Assistants
    public void runStartApp(boolean isLoadAsNew) {
        // true initialises the SDK, saves the AdsObj and sets the stored started flag. false
        // initialises only if that flag is unset; the flag stays true in preferences until
        // resetSession clears it.
        if (isLoadAsNew) {
            this.startStartAppSDK();
            this.saveAdsObj();
            this.saveSessionStartAppStatus(true);
        } else {
            if (!isStartAppStarted(this.mainActivity.getBaseContext())) {
                this.startStartAppSDK();
            }
        }
    }

    private void startStartAppSDK() {
        StartAppSDK.init(this.mainActivity, this.AdsStartAppAppId, true);
        this.activatedAds = AdsConfig.ADS_STARTAPP;
    }
    //endregion

    //region Admob Assitants
    private void checkAdmobRequest() {
        Log.d("YVW", "Check Admob Request");
        // Probe banner that is never attached to a layout; it only tests whether an AdMob request
        // gets filled, and is destroyed once it answers.
        final AdView adView = new AdView(this.mainActivity);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(this.AdsAdmobBanner);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                Log.d("YVW", "AdmobView failed to load");
                adView.destroy();

                // Example: if ADMOB is slot 1 and fails, counterPriority becomes 2 and the re-run
                // tries slot 2.
                counterPriority++;
                checkAvailableAds();
            }

            @Override
            public void onAdLoaded() {
                Log.d("YVW", "Admob Request Loaded");
                adView.destroy();
                // Chosen network is recorded before saveAdsObj so the snapshot carries it.
                activatedAds = AdsConfig.ADS_ADMOB;
                saveAdsObj();
                if (adsLoadListener != null) {
                    adsLoadListener.onConfigLoaded();
                }

            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    /**
     * Takes its unit id from the caller, not from AdsAdmobBanner, and starts loading before the
     * banner is added to the container.
     */
    public void createAdmobBanner(LinearLayout container, String admobId) {
        AdView admobBanner = new AdView(this.mainActivity);
        admobBanner.setAdSize(AdSize.SMART_BANNER);
        admobBanner.setAdUnitId(admobId);
        AdRequest adRequest = new AdRequest.Builder().build();
        admobBanner.loadAd(adRequest);
        container.addView(admobBanner, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    }
    //endregion

    //region StartApp Banner
    public void createStartAppBanner(LinearLayout layout) {
        Banner startAppBanner = new Banner(this.mainActivity);
        LinearLayout.LayoutParams linearParms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Centres the caller's layout itself, not just the banner.
        layout.setGravity(Gravity.CENTER);
        layout.addView(startAppBanner, linearParms);
    }

    /**
     * RelativeLayout variant: the banner is pinned to the bottom and centred horizontally.
     */
    public void createStartAppBanner(RelativeLayout layout) {
        Banner startAppBanner = new Banner(this.mainActivity);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);


        layout.addView(startAppBanner, params);
    }
    //endregion

    //region GETTER
    public String getActivatedAds() {
        return activatedAds;
    }
    //endregion

    //region Setter
    public void setAdsLoadListener(AdsLoadListener adsLoadListener) {
        this.adsLoadListener = adsLoadListener;
    }
    //endregion

    public void prepareAdsConfig() {
        Log.d("YVW", "Prepare Ads Config");
        // Copies the compile-time constants, then starts network selection at once; this path
        // needs no network fetch.
        this.AdsAdmobBanner = AdsConfig.ADS_ADMOB_BANNER;
        this.AdsAdmobInterstitials = AdsConfig.ADS_ADMOB_INTERSTITIALS;
        this.AdsStartAppAppId = AdsConfig.ADS_STARTAPP_APPID;
        this.AdsPriorityNo1 = AdsConfig.ADS_PRIORITY_NO_1;
        this.AdsPriorityNo2 = AdsConfig.ADS_PRIORITY_NO_2;
        this.AdsMerge = AdsConfig.ADS_MERGE;
        this.checkAvailableAds();

    }

    /**
     * Takes the setup from the JSON at url instead of AdsConfig, then chooses the network.
     */
    public void prepareOnlineAdsConfig(String url) {
        // The fetch runs in doInBackground, and parsing and selection run on the UI thread in
        // onPostExecute.
        new AdsOnlineTask().execute(url);
    }

    public void showToast(String message) {
        Toast.makeText(this.mainActivity, message, Toast.LENGTH_LONG).show();
    }

    private void saveAdsObj() {
        // A fresh snapshot is built from the current fields each time, so the stored JSON always
        // matches the latest choice; commit() writes synchronously.
        this.adsObj = new AdsObj();
        this.adsObj.setADS_PRIORITY_NO_1(this.AdsPriorityNo1);
        this.adsObj.setADS_PRIORITY_NO_2(this.AdsPriorityNo2);
        this.adsObj.setADS_ADMOB_BANNER(this.AdsAdmobBanner);
        this.adsObj.setADS_ADMOB_INTERSTITIALS(this.AdsAdmobInterstitials);
        this.adsObj.setADS_STARTAPP_APPID(this.AdsStartAppAppId);
        this.adsObj.setCurrentActivatedAds(this.activatedAds);


        Gson gson = new Gson();
        String json = gson.toJson(this.adsObj);
        SharedPreferences.Editor prefsEditor = this.adsSession.edit();
        prefsEditor.putString(MY_PREF_KEY_ADSOBJ, json);
        prefsEditor.commit();
    }

    public AdsObj getSessionAdsObj() {
        Gson gson = new Gson();
        // Null when nothing has been saved or after resetSession, because putting a null string
        // removes the key.
        String json = this.adsSession.getString(MY_PREF_KEY_ADSOBJ, null);
        if (json != null) {
            return gson.fromJson(json, AdsObj.class);
        } else {
            return null;
        }
    }

    public void resetSession() {
        Log.d("YVW", "Reset Session");
        SharedPreferences.Editor editor = this.adsSession.edit();
        // Clearing the flag lets the next runStartApp(false) initialise the SDK again.
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
        editor.putString(MY_PREF_KEY_ADSOBJ, null);
        editor.commit();
    }

    private void saveSessionStartAppStatus(boolean status) {
        SharedPreferences.Editor editor = this.adsSession.edit();
        editor.putBoolean(MY_PREF_KEY_STARTAPP_STARTED, status);
        editor.commit();
    }

    private boolean isStartAppStarted(Context context) {
        return this.adsSession.getBoolean(MY_PREF_KEY_STARTAPP_STARTED, false);
    }

    //region AsyncTask Load JSON
    private class AdsOnlineTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            String url_path = params[0];
            return JsonUtils.getJSONString(url_path);
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            Log.d("YVW", "AdsOnline Task PostExecute");
            // A failed fetch still notifies the listener, with no network chosen and
            // getActivatedAds unchanged.
            if (s == null || s.length() == 0) {
                showToast("Error Load Ads: Server Connection Error");
                failedLoadOnlineConfig = true;
                adsLoadListener.onConfigLoaded();
            } else {
                try {

                    JSONObject jsonObject = new JSONObject(s);
                    // Settings sit in a nested object under Constant.JSONARRAY_ADSNAME; a missing
                    // key or field throws JSONException.
                    jsonObject = jsonObject.getJSONObject(Constant.JSONARRAY_ADSNAME);
                    if (jsonObject != null) {

                        AdsAdmobBanner = jsonObject.getString("ADS_ADMOB_BANNER");
                        AdsAdmobInterstitials = jsonObject.getString("ADS_ADMOB_INTERSTITIALS");
                        AdsStartAppAppId = jsonObject.getString("ADS_STARTAPP_APPID");
                        AdsPriorityNo1 = jsonObject.getString("ADS_PRIORITY_NO_1");
                        AdsPriorityNo2 = jsonObject.getString("ADS_PRIORITY_NO_2");
                        AdsMerge = jsonObject.getInt("ADS_MERGE");
                        checkAvailableAds();
                    }
                } catch (JSONException e) {
                    // On a parse error the stack trace is only printed: no network is chosen and
                    // the listener is not notified.
                    e.printStackTrace();
                }

            }
        }
    }
    //endregion
}
