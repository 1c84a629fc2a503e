/*
 * Builds the guide's content entries from two parallel string-array resources and shows them in a
 * RecyclerView, with native ad views mixed in, and in a ListView of search results that the search
 * field filters on every edit. ListContentAdapter reports back through FilterAction: doFilter
 * swaps which of the two views is visible, and setCurrentListContent replaces the list that
 * search-result taps are looked up in. Row taps in the RecyclerView come back through onClick. Ads
 * are set up last: the session is reset, a config is prepared, and onConfigLoaded places the
 * chosen network's banner in llAds.
 */
package com.melrotor.guide.NEIGHBOR;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.melrotor.guide.NEIGHBOR.adapter.ListContentAdapter;
import com.melrotor.guide.NEIGHBOR.adapter.RecyclerViewAdapter;
import com.melrotor.guide.NEIGHBOR.ads.AdsAssistants;
import com.melrotor.guide.NEIGHBOR.ads.AdsConfig;
import com.melrotor.guide.NEIGHBOR.ads.AdsLoadListener;
import com.melrotor.guide.NEIGHBOR.entity.ContentEntity;
import com.melrotor.guide.NEIGHBOR.util.Constant;
import com.melrotor.guide.NEIGHBOR.util.FilterAction;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Launcher: the content list with its native ads, the search over it, and the banner of the ad
 * network that AdsAssistants chooses.
 */
public class MainActivity extends Activity implements FilterAction, AdsLoadListener, View.OnClickListener {

    /**
     * Created in onCreate and not inflated, so it is found only as the child added to flContent.
     */
    private RecyclerView recyclerView;
    private ListView lvSearch;
    /**
     * Holds ContentEntity and NativeExpressAdView objects in display order, so adapter positions
     * index it directly.
     */
    private List<Object> recyclerViewItems;
    private ArrayList<ContentEntity> currentListContent;
    private AdsAssistants adsAssistants;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        String[] names = getResources().getStringArray(R.array.content_names);
        String[] categories = getResources().getStringArray(R.array.content_categories);
        ArrayList<ContentEntity> contents = new ArrayList<ContentEntity>();
        // Only the count of distinct categories is used: the adapter is told whether there is more
        // than one.
        HashSet<String> categorySet = new HashSet<String>();
        // The loop is bounded by names, so categories must have at least as many entries as names.
        for (int i = 0; i < names.length; i++) {
            contents.add(new ContentEntity(names[i], categories[i], null, R.drawable.ic_content));
            categorySet.add(categories[i]);
        }

        // RecyclerViewAdapter takes an ad at every position 0, 8, 16...
        recyclerViewItems = new ArrayList<Object>(contents);
        // Each insert grows the list, and the loop condition reads the new size every pass; with
        // 12 contents, i=0 makes 13 items, i=8 makes 14, and i=16 ends the loop, giving ads at 0
        // and 8.
        if (Constant.ADS_TYPE != 1 && contents.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE) {
            for (int i = 0; i < recyclerViewItems.size(); i += 8) {
                NativeExpressAdView adView = new NativeExpressAdView(this);
                // Full width and 80 tall.
                adView.setAdSize(new AdSize(AdSize.FULL_WIDTH, 80));
                adView.setAdUnitId(AdsConfig.ADS_ADMOB_BANNER);
                adView.loadAd(new AdRequest.Builder().build());
                recyclerViewItems.add(i, adView);
            }
        }
        recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new RecyclerViewAdapter(this, recyclerViewItems, this));
        ((ViewGroup) findViewById(R.id.flContent)).addView(recyclerView);

        // Taps on search results index this list, which starts with the adapter's own list and is
        // swapped by setCurrentListContent, so both must keep the order shown on screen.
        currentListContent = new ArrayList<ContentEntity>(contents);
        final ListContentAdapter listContentAdapter = new ListContentAdapter(this, R.layout.menu_item_container,
                currentListContent, 0, categorySet.size() > 1, new ArrayList<ContentEntity>(contents), this);
        lvSearch = findViewById(R.id.lvSearch);
        lvSearch.setAdapter(listContentAdapter);
        lvSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showContent(currentListContent.get(position));
            }
        });
        ((EditText) findViewById(R.id.etSearch)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit with the whole field text, not just the change.
                listContentAdapter.filter(s.toString());
            }
        });

        adsAssistants = new AdsAssistants(this);
        adsAssistants.setAdsLoadListener(this);
        // The session outlives one AdsAssistants instance, so it is cleared before any config is
        // prepared; AdsAssistantsTest shows a new instance activating nothing until it is reset.
        adsAssistants.resetSession();
        // Mode 1 downloads the config from the URL; any other value uses the local config; either
        // way the result arrives at onConfigLoaded.
        if (AdsConfig.ADS_CONFIGMODE == 1) {
            adsAssistants.prepareOnlineAdsConfig(AdsConfig.ADS_CONFIGMODE_ONLINE_URL);
        } else {
            adsAssistants.prepareAdsConfig();
        }
    }

    private void showContent(ContentEntity content) {
        Toast.makeText(this, content.getName(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View view) {
        // The view must be a content row; its index counts ads too, so row 2 with an ad at 0 is
        // the second content.
        showContent((ContentEntity) recyclerViewItems.get(recyclerView.getChildAdapterPosition(view)));
    }

    @Override
    public void doFilter(int mode) {
        boolean anyQuery = mode == Constant.MODE_FILTER_ANYQUERY;
        // Any query shows only the results list; no query shows only the full list.
        lvSearch.setVisibility(anyQuery ? View.VISIBLE : View.GONE);
        findViewById(R.id.flContent).setVisibility(anyQuery ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setCurrentListContent(ArrayList<ContentEntity> listContent) {
        currentListContent = listContent;
    }

    @Override
    public void onConfigLoaded() {
        LinearLayout llAds = findViewById(R.id.llAds);
        // The AdMob banner id comes from the session's config, not from AdsConfig; when neither
        // network is activated, no banner is added.
        if (AdsConfig.ADS_ADMOB.equals(adsAssistants.getActivatedAds())) {
            adsAssistants.createAdmobBanner(llAds, adsAssistants.getSessionAdsObj().getADS_ADMOB_BANNER());
        } else if (AdsConfig.ADS_STARTAPP.equals(adsAssistants.getActivatedAds())) {
            adsAssistants.createStartAppBanner(llAds);
        }
    }
}
