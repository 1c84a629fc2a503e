package com.melrotor.guide.NEIGHBOR.util;

public class Constant {

    //region Filter Mode
    public static final int MODE_FILTER_NOQUERY = 0;
    public static final int MODE_FILTER_ANYQUERY = 1;
    //endregion

    //region List Ads
    /**
     * 1 shows no native ads in the content list; any other value shows them once the list holds
     * more than MAX_ITEM_SHOW_LISTNATIVE entries.
     */
    public static final int ADS_TYPE = 0;
    public static final int MAX_ITEM_SHOW_LISTNATIVE = 8;
    //endregion

    /**
     * Key of the ad object in the online config JSON.
     */
    public static final String JSONARRAY_ADSNAME = "ADS";
}
