/*
 * Measures each tag's text and packs the tags left to right into rows no wider than maxWidth.
 * layoutTags also writes each tag's rect and reports each placement to an optional listener, while
 * splitIntoRows only groups the tags. Both return rows keyed by row number that hold the same
 * TagInfo objects in list order.
 */
package ui.flowlayout.drag;

import android.text.TextPaint;
import android.util.SparseArray;

import com.bralatec.baseui.widget.flowlayout.drag.TagInfo;

import java.util.ArrayList;
import java.util.List;

public class TagLayoutCalculator {
    public interface PlacementListener {
        /**
         * Receives the tag's index in the list after its rect has been set.
         */
        void onTagPlaced(int index, TagInfo tag);
    }

    /**
     * 将标签放入矩形框，即布置它们
     */
    public static SparseArray<ArrayList<TagInfo>> layoutTags(List<TagInfo> tags,
                                                             int startY,
                                                             int maxWidth,
                                                             int textSizePx,
                                                             int columnHeightPx,
                                                             int mTagHorizontalSpacing,
                                                             int mTagVerticalSpacing,
                                                             int dragDesignatedPadding,
                                                             PlacementListener placementListener) {
        SparseArray<ArrayList<TagInfo>> rows = new SparseArray<>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSizePx);
        int right = 0, rowIndex = 0;
        for (int i = 0; i < tags.size(); i++) {
            TagInfo tag = tags.get(i);
            // Width is the text width at textSizePx plus the padding, truncated to whole pixels.
            int tagWidth = (int) (textPaint.measureText(tag.text) + dragDesignatedPadding);
            // The first tag of a row gets no spacing before it.
            if (right == 0) {
                right += tagWidth;
            } else {
                right += tagWidth + mTagHorizontalSpacing;
            }
            // On overflow the tag starts the next row. With maxWidth 300, spacing 10 and widths
            // 120, 150 and 80, the running right edge goes 120, 280, then 370, so the third tag
            // opens row 1 with right 80. A first tag wider than maxWidth skips row 0 and lands in
            // row 1.
            if (right > maxWidth) {
                rowIndex++;
                right = tagWidth;
            }
            // The rect ends at the running right edge, and rows step down by height plus vertical
            // spacing: startY 20, height 40, spacing 10 and row 2 give top 120 and bottom 160.
            tag.rect.left = right - tagWidth;
            tag.rect.top = startY + rowIndex * (columnHeightPx + mTagVerticalSpacing);
            tag.rect.right = right;
            tag.rect.bottom = tag.rect.top + columnHeightPx;
            ArrayList<TagInfo> rowList = rows.get(rowIndex);
            if (rowList == null) {
                rowList = new ArrayList<>();
                rows.put(rowIndex, rowList);
            }
            rowList.add(tags.get(i));
            if (placementListener != null) {
                placementListener.onTagPlaced(i, tag);
            }
        }
        return rows;
    }

    /**
     * 将标签放入行项目中
     */
    public static SparseArray<ArrayList<TagInfo>> splitIntoRows(List<TagInfo> tags,
                                                                int maxWidth,
                                                                int textSizePx,
                                                                int mTagHorizontalSpacing,
                                                                int dragDesignatedPadding) {
        // Uses the same wrapping as layoutTags but leaves the rects and the listener untouched.
        SparseArray<ArrayList<TagInfo>> rows = new SparseArray<>();
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSizePx);
        int right = 0, rowIndex = 0;
        for (int i = 0; i < tags.size(); i++) {
            TagInfo tag = tags.get(i);
            int tagWidth = (int) (textPaint.measureText(tag.text) + dragDesignatedPadding);
            if (right == 0) {
                right += tagWidth;
            } else {
                right += tagWidth + mTagHorizontalSpacing;
            }
            if (right > maxWidth) {
                rowIndex++;
                right = tagWidth;
            }
            ArrayList<TagInfo> rowList = rows.get(rowIndex);
            if (rowList == null) {
                rowList = new ArrayList<>();
                rows.put(rowIndex, rowList);
            }
            rowList.add(tags.get(i));
        }
        return rows;
    }
}
