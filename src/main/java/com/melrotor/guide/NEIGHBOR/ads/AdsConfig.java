package com.melrotor.guide.NEIGHBOR.ads;

/**
 * Compile-time ad settings read by prepareAdsConfig. Priority values are compared with "ADMOB"
 * exactly; anything else selects StartApp.
 */
public class AdsConfig {

    //region CONFIG ADS
    public static final int ADS_CONFIGMODE = 0;
    public static final String ADS_CONFIGMODE_ONLINE_URL = "http://ads-config.example/app/mysystem.json";
    //endregion

    //region ADS ID CONFIG
    public static final String ADS_ADMOB_BANNER = "ca-app-pub-XXXXXXXXXXXXXXXX/BANNER_UNIT_ID";
    public static final String ADS_ADMOB_INTERSTITIALS = "ca-app-pub-XXXXXXXXXXXXXXXX/INTERSTITIAL_UNIT_ID";
    public static final String ADS_STARTAPP_APPID = "YOUR_STARTAPP_APP_ID";
    public static final String ADS_PRIORITY_NO_1 = "ADMOB";
    public static final String ADS_PRIORITY_NO_2 = "STARTAPP";
    public static final int ADS_MERGE = 1;
    //endregion

    //region Another Config
    public static final boolean ONESIGNAL_CONFIG = false;
    //endregion

    //region Config Ads Object Name
    public static final String ADS_ADMOB = "ADMOB";
    public static final String ADS_STARTAPP = "STARTAPP";
    //endregion
}
