/*
 * Robolectric tests that launch MainActivity fresh for each test and idle the main looper so that
 * posted work, such as ad load results and the ads config callback, has run. They check the
 * content list with its interleaved ads, an adapter whose list shrinks below the ad threshold,
 * search filtering with the view swap, tap handling in both lists, and the banner of the chosen
 * network. Rows are read through view holders, so a position must be laid out before row() can
 * read it.
 */
package com.melrotor.guide.NEIGHBOR;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.melrotor.guide.NEIGHBOR.adapter.RecyclerViewAdapter;
import com.melrotor.guide.NEIGHBOR.entity.ContentEntity;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics mode makes the screen capture draw real pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    private MainActivity activity;
    private RecyclerView recyclerView;
    private ListView lvSearch;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the callbacks posted during setup, including ad load results and the config
        // callback.
        shadowOf(Looper.getMainLooper()).idle();
        // onCreate adds the RecyclerView as flContent's only child.
        recyclerView = (RecyclerView) ((ViewGroup) activity.findViewById(R.id.flContent)).getChildAt(0);
        lvSearch = activity.findViewById(R.id.lvSearch);
    }

    private View row(int position) {
        // Returns null for a position that is not laid out, which is why the test scrolls before
        // reading row 9.
        return recyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    private String name(View row) {
        return ((TextView) row.findViewById(R.id.tvContenName)).getText().toString();
    }

    /** The README's start command: launches the app and saves its screen as target/screen.png. */
    @Test
    public void startShowsContentRowsWithAdsEveryEighthPosition() throws Exception {
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target directory must already exist, or this throws FileNotFoundException.
        FileOutputStream out = new FileOutputStream(new File("target", "screen.png"));
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // 12 contents and ads at 0 and 8.
        assertEquals(14, recyclerView.getAdapter().getItemCount());
        assertTrue(((ViewGroup) row(0)).getChildAt(0) instanceof NativeExpressAdView);
        // With an ad at 0, row 1 holds the first content.
        assertEquals("Meeting the Neighbors", name(row(1)));
        assertEquals("Friendship", ((TextView) row(1).findViewById(R.id.tvContenName_category)).getText().toString());
        assertNotNull(((ImageView) row(1).findViewById(R.id.ivIconContent)).getDrawable());
        recyclerView.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        // Row 9 is content index 7, since two ads come before it.
        assertEquals("Pet Manners", name(row(9)));
        assertTrue(((ViewGroup) row(8)).getChildAt(0) instanceof NativeExpressAdView);
    }

    @Test
    public void listShrunkBelowTheAdThresholdShowsARowAtTheFormerAdPosition() {
        // One ad followed by nine contents makes 10 items.
        List<Object> items = new ArrayList<Object>();
        items.add(new NativeExpressAdView(activity));
        for (int i = 0; i < 9; i++) {
            items.add(new ContentEntity("Row " + i, "Rules", null, R.drawable.ic_content));
        }
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(activity, items, activity);
        recyclerView.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(((ViewGroup) row(0)).getChildAt(0) instanceof NativeExpressAdView);

        // Below the threshold the recycled ad holder must not be bound at position 0.
        items.subList(0, 8).clear();
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Row 7", name(row(0)));
    }

    @Test
    public void searchShowsMatchesIgnoringCaseNoneForNoMatchAndTheListWhenEmpty() {
        EditText search = activity.findViewById(R.id.etSearch);
        // setText fires afterTextChanged at once, so the filtered count can be checked right away.
        search.setText("no such name");
        assertEquals(0, lvSearch.getAdapter().getCount());
        assertTrue(lvSearch.isShown());
        assertFalse(recyclerView.isShown());

        // The upper-case query still matches exactly one name.
        search.setText("SHOVEL");
        assertEquals(1, lvSearch.getAdapter().getCount());
        assertTrue(lvSearch.isShown());
        assertFalse(recyclerView.isShown());

        search.setText("");
        // Clearing the query brings back all 12 contents and the full list view.
        assertEquals(12, lvSearch.getAdapter().getCount());
        assertFalse(lvSearch.isShown());
        assertTrue(recyclerView.isShown());
    }

    @Test
    public void tappingAContentShowsItsName() {
        // Row 2 is the second content, because the ad occupies row 0.
        row(2).performClick();
        assertEquals("Quiet Hours", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etSearch)).setText("pet");
        // Position 0 is read from the filtered list last passed to setCurrentListContent, not from
        // the full list.
        lvSearch.performItemClick(null, 0, 0);
        assertEquals("Pet Manners", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void bannerOfTheChosenNetworkIsShown() {
        // The shipped AdMob id is a placeholder that fails, so priority 2, StartApp, is chosen.
        LinearLayout llAds = activity.findViewById(R.id.llAds);
        // onConfigLoaded adds exactly one view, the banner.
        assertEquals(1, llAds.getChildCount());
        assertTrue(llAds.getChildAt(0) instanceof Banner);
    }
}
