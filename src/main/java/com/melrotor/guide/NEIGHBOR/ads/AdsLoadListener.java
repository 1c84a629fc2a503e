/*
 * Callback AdsAssistants invokes when it has settled on ad setup or failed to fetch it.
 */
package com.melrotor.guide.NEIGHBOR.ads;

public interface AdsLoadListener {
    void onConfigLoaded();
}
