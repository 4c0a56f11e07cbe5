/*
 * Map overlay holding a list of marker items that share one drawable. addItem appends and then
 * calls populate, so the base overlay reads the new count from size and each item from createItem.
 */
package com.prinevia.Compass_Slightly_with_Maps;

import android.graphics.drawable.Drawable;

import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

public final class MarkerOverlay extends ItemizedOverlay<OverlayItem> {

    private ArrayList<OverlayItem> items = new ArrayList<OverlayItem>();

    public MarkerOverlay(Drawable marker) {

        // boundCenterBottom anchors the drawable's bottom centre on each item's point.
        super(boundCenterBottom(marker));

    }


    public final void addItem(OverlayItem item) {

        items.add(item);

        populate();

    }


    protected final OverlayItem createItem(int i) {

        return items.get(i);

    }


    public final int size() {

        return items.size();

    }

    

    /**
     * A tap on an item is reported as handled, with no other action.
     */
    protected final boolean onTap(int i) {

        return true;

    }

}
