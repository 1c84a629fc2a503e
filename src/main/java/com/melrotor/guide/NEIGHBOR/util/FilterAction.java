package com.melrotor.guide.NEIGHBOR.util;

import com.melrotor.guide.NEIGHBOR.entity.ContentEntity;

import java.util.ArrayList;

public interface FilterAction {
    /**
     * Called with MODE_FILTER_ANYQUERY to show the search results, MODE_FILTER_NOQUERY to show the
     * full list again.
     */
    void doFilter(int mode);

    void setCurrentListContent(ArrayList<ContentEntity> listContent);
}
