package com.melrotor.guide.NEIGHBOR.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.google.android.gms.ads.NativeExpressAdView;
import com.melrotor.guide.NEIGHBOR.R;
import com.melrotor.guide.NEIGHBOR.entity.ContentEntity;
import com.melrotor.guide.NEIGHBOR.util.Constant;

import java.util.List;

/**
 * A single list holds both ContentEntity rows and NativeExpressAdView objects; the row type comes
 * from position only, not from the object's class.
 */
public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int MENU_ITEM_VIEW_TYPE = 0;
    private static final int NATIVE_EXPRESS_AD_VIEW_TYPE = 1;
    private final Context mContext;
    private View.OnClickListener clickListener;

    /**
     * List of menu items and Native Express ads and MenuItems.
     */
    private final List<Object> mRecyclerViewItems;

    /**
     * The {@link RecyclerView}'s adapter for providing the menu items and Native Express ads.
     */
    public RecyclerViewAdapter(Context context, List<Object> recyclerViewItems, View.OnClickListener clickListener) {
        mContext = context;
        // The caller's list is kept, not copied, so the caller must call notify after changing it.
        mRecyclerViewItems = recyclerViewItems;
        this.clickListener = clickListener;
    }

    /**
     * The {@link RecyclerView.ViewHolder} for Native Express ads.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        NativeExpressAdViewHolder(View view) {
            super(view);
        }
    }

    /**
     * The {@link RecyclerView.ViewHolder} for MenuItems.
     */
    public class MenuItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView iconContent;

        private TextView nameContent;

        private TextView categoryContent;

        MenuItemViewHolder(View view) {
            super(view);
            iconContent = view.findViewById(R.id.ivIconContent);
            nameContent = view.findViewById(R.id.tvContenName);
            categoryContent = view.findViewById(R.id.tvContenName_category);
        }
    }

    @Override
    public int getItemCount() {
        return mRecyclerViewItems.size();
    }

    /**
     * Because the type depends only on the index and the list size, the list must hold a
     * NativeExpressAdView at positions 0, 8, 16… whenever ads are shown, or the casts in
     * onBindViewHolder fail.
     */
    @Override
    public int getItemViewType(int position) {
        // Every 8th row (starting at 0) is an ad slot, but only while ads are shown, so a recycled
        // ad holder is never bound as a menu item after the list shrinks.
        return position % 8 == 0 && mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE
                ? NATIVE_EXPRESS_AD_VIEW_TYPE : MENU_ITEM_VIEW_TYPE;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // With ADS_TYPE 1 every row is inflated as a menu item and viewType is ignored;
        // onBindViewHolder then casts every entry to ContentEntity.
        if (Constant.ADS_TYPE == 1) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_container,
                    parent, false);
            // The listener is set on the row's root view, so clicks report that view.
            view.setOnClickListener(clickListener);
            return new MenuItemViewHolder(view);
        } else {
            // Regular config
            boolean showNative = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE;

            // Ad layouts are used only when the list has more than MAX_ITEM_SHOW_LISTNATIVE
            // entries; below that, ad positions get a menu item holder too.
            if (showNative && viewType == NATIVE_EXPRESS_AD_VIEW_TYPE) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_express_ad_container,
                        parent, false);
                return new NativeExpressAdViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_item_container,
                        parent, false);
                view.setOnClickListener(clickListener);
                return new MenuItemViewHolder(view);
            }

        }


    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (Constant.ADS_TYPE == 1) {

            MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
            ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);
            menuItemHolder.nameContent.setText(menuItem.getName());
            menuItemHolder.categoryContent.setText(menuItem.getCategory());
            displayImageContent(menuItemHolder, menuItem);

        } else {
            // Regular code
            boolean showNative = mRecyclerViewItems.size() > Constant.MAX_ITEM_SHOW_LISTNATIVE;

            // If List is > specific number
            if (showNative) {

                switch (getItemViewType(position)) {
                    case NATIVE_EXPRESS_AD_VIEW_TYPE:

                        NativeExpressAdViewHolder nativeExpressHolder =
                                (NativeExpressAdViewHolder) holder;
                        // The entry at an ad position must be a NativeExpressAdView.
                        NativeExpressAdView adView =
                                (NativeExpressAdView) mRecyclerViewItems.get(position);

                        final ViewGroup nativeExpressLayoutView = (ViewGroup) nativeExpressHolder.itemView;


                        // The NativeExpressAdViewHolder recycled by the RecyclerView may be a different
                        // instance than the one used previously for this position. Clear the
                        // NativeExpressAdViewHolder of any subviews in case it has a different
                        // ad assigned to it. Otherwise, the ad will be shown more than once.
                        if (nativeExpressLayoutView.getChildCount() > 0) {
                            nativeExpressLayoutView.removeAllViews();
                        }
                        // A view can have only one parent; an ad still attached to an earlier
                        // container makes addView throw IllegalStateException.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }

                        // Add the Native Express ad to the native express ad view.
                        nativeExpressLayoutView.addView(adView);


                        break;
                    case MENU_ITEM_VIEW_TYPE:
                    // Any other type falls through to menu item binding.
                    default:
                        MenuItemViewHolder itemHolder = (MenuItemViewHolder) holder;
                        ContentEntity item = (ContentEntity) mRecyclerViewItems.get(position);
                        itemHolder.nameContent.setText(item.getName());
                        itemHolder.categoryContent.setText(item.getCategory());
                        displayImageContent(itemHolder, item);
                        break;
                }

            } else {






                // Below the threshold every position is bound as a menu item, so every entry must
                // then be a ContentEntity.
                MenuItemViewHolder menuItemHolder = (MenuItemViewHolder) holder;
                ContentEntity menuItem = (ContentEntity) mRecyclerViewItems.get(position);
                menuItemHolder.nameContent.setText(menuItem.getName());
                menuItemHolder.categoryContent.setText(menuItem.getCategory());
                displayImageContent(menuItemHolder, menuItem);

            }


        }


    }

    /**
     * Loads the image with both disk and memory caching off, so every bind downloads it again,
     * then crops it to a circle; a null URL uses the bundled icon.
     */
    private void displayImageContent(final MenuItemViewHolder menuItemHolder, ContentEntity menuItem) {
        if (menuItem.getContentImage() != null) {
            Glide
                    .with(mContext)
                    .load(menuItem.getContentImage())
                    .asBitmap()
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(new BitmapImageViewTarget(menuItemHolder.iconContent) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            menuItemHolder.iconContent.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        } else {
            menuItemHolder.iconContent.setImageResource(menuItem.getResIcon());
        }
    }

}
