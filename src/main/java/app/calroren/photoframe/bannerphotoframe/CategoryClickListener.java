/*
 * Handles a tap on one row of the sticker category list by building a new grid adapter for that
 * category and putting it on the activity's sticker grid, so the grid shows that category's
 * stickers.
 */
package app.calroren.photoframe.bannerphotoframe;

import android.view.View;

import util.ImageCategory;

class CategoryClickListener implements View.OnClickListener {
    final StickerForEditorActivity.StickerCategoryAdapter categoryAdapter;
    final int categoryPosition;

    CategoryClickListener(StickerForEditorActivity.StickerCategoryAdapter adapter, int position) {
        categoryAdapter = adapter;
        categoryPosition = position;
    }

    @Override
    public void onClick(View view) {
        int position = categoryPosition;
        StickerForEditorActivity stickerActivity = categoryAdapter.activity;
        StickerForEditorActivity activity = categoryAdapter.activity;
        // The grid adapter gets position + 1 rather than the list index, so the first row (index
        // 0) passes 1. It gets the sticker count from the tapped entry in the category list. It is
        // stored on the activity before being set on the grid.
        stickerActivity.stickerAdapter = activity.new StickerGridAdapter(activity, ((ImageCategory) categoryAdapter.categories.get(categoryPosition)).stickerCount, position + 1);
        categoryAdapter.activity.stickerGrid.setAdapter(categoryAdapter.activity.stickerAdapter);
    }
}
