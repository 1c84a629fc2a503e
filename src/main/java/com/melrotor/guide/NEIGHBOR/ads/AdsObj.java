/*
 * Holds the ad settings and the chosen network, which AdsAssistants fills, stores as JSON with
 * Gson in SharedPreferences and reads back in getSessionAdsObj. Gson uses the private field names
 * as JSON keys by default, so renaming a field changes the stored key, and values saved under the
 * old name would read back as null. Field declarations mixed in among the accessors do not change
 * behavior.
 */
package com.melrotor.guide.NEIGHBOR.ads;

public class AdsObj {
    private String ADS_PRIORITY_NO_1;

    public String getADS_PRIORITY_NO_1() {
        return ADS_PRIORITY_NO_1;
    }

    public void setADS_PRIORITY_NO_1(String ADS_PRIORITY_NO_1) {
        this.ADS_PRIORITY_NO_1 = ADS_PRIORITY_NO_1;
    }

    public String getADS_PRIORITY_NO_2() {
        return ADS_PRIORITY_NO_2;
    }

    public void setADS_PRIORITY_NO_2(String ADS_PRIORITY_NO_2) {
        this.ADS_PRIORITY_NO_2 = ADS_PRIORITY_NO_2;
    }

    private String ADS_PRIORITY_NO_2;
    private String ADS_ADMOB_BANNER;

    public String getADS_ADMOB_BANNER() {
        return ADS_ADMOB_BANNER;
    }

    public void setADS_ADMOB_BANNER(String ADS_ADMOB_BANNER) {
        this.ADS_ADMOB_BANNER = ADS_ADMOB_BANNER;
    }

    public String getADS_ADMOB_INTERSTITIALS() {
        return ADS_ADMOB_INTERSTITIALS;
    }

    public void setADS_ADMOB_INTERSTITIALS(String ADS_ADMOB_INTERSTITIALS) {
        this.ADS_ADMOB_INTERSTITIALS = ADS_ADMOB_INTERSTITIALS;
    }

    public String getADS_STARTAPP_APPID() {
        return ADS_STARTAPP_APPID;
    }

    public void setADS_STARTAPP_APPID(String ADS_STARTAPP_APPID) {
        this.ADS_STARTAPP_APPID = ADS_STARTAPP_APPID;
    }

    private String ADS_ADMOB_INTERSTITIALS;
    private String ADS_STARTAPP_APPID;
    /**
     * Network chosen when the snapshot was saved, one of AdsConfig's network names.
     */
    private String currentActivatedAds;

    public String getCurrentActivatedAds() {
        return currentActivatedAds;
    }

    public void setCurrentActivatedAds(String currentActivatedAds) {
        this.currentActivatedAds = currentActivatedAds;
    }


}
