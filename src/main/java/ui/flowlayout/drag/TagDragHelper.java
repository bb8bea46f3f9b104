/*
 * Lets the user drag tags in a FlowLayout to reorder them. handleTouchEvent records the press and
 * sends moves to onDragMove only while dragging, which startDrag sets. startDrag hides the tag's
 * view, and its icon if the layout has icons, and makes the shadow that drawDragOverlay paints. On
 * each move the shadow follows the finger, findTargetAt moves the dragged TagInfo in the layout's
 * tag list, and a pre-draw listener asks the layout to relayout the tags. Up or cancel shows the
 * hidden views again and drops the snapshots.
 */
package ui.flowlayout.drag;

import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bralatec.baseui.widget.flowlayout.drag.FlowLayout;
import com.bralatec.baseui.widget.flowlayout.drag.TagInfo;

import java.util.List;

public class TagDragHelper {
    private final FlowLayout flowLayout;
    /**
     * Set true only in startDrag and cleared on up or cancel.
     */
    private boolean dragging;
    private final TagPositioner positioner;
    private View dragView;
    private TagInfo dragTag;
    private DragShadowDrawable dragDrawable;
    private int dragIndex;
    /**
     * The down point is kept in screen coordinates for the slop check. touchX and touchY are in
     * layout coordinates and become the shadow's start touch.
     */
    private float downRawX, downRawY, touchY, touchX;
    /**
     * Begins as an empty TagInfo. After any drag move it holds that move's target, which can be
     * null.
     */
    private TagInfo lastTarget = new TagInfo();
    private BitmapDrawable snapshotDrawable;
    private ImageView placeholderView;
    /**
     * The platform's touch slop, scaled to pixels.
     */
    private final int touchSlop;

    public TagDragHelper(FlowLayout flowLayout) {
        this.flowLayout = flowLayout;
        touchSlop = ViewConfiguration.get(flowLayout.getContext()).getScaledTouchSlop();
        positioner = new TagPositioner();
    }

    public void drawDragOverlay(Canvas canvas) {
        // Paints only while a drag shadow exists.
        if (dragDrawable != null) {
            dragDrawable.draw(canvas);
            // The icon snapshot, made only when the layout has icons, is placed from the drag
            // shadow's right and top edges, so it moves with the shadow.
            if (snapshotDrawable != null) {
                snapshotDrawable.setBounds(
                        flowLayout.iconLeft(dragDrawable.getBounds().right),
                        flowLayout.iconTop(dragDrawable.getBounds().top),
                        flowLayout.iconRight(dragDrawable.getBounds().right),
                        flowLayout.iconBottom(dragDrawable.getBounds().top)
                );
                snapshotDrawable.draw(canvas);
            }
        }
    }

    // 获取最后一次拖动前的新标签
    public TagInfo getLastTarget() {
        return lastTarget;
    }

    public boolean isDragging() {
        return dragging;
    }

    // 触摸事件的入口
    public boolean handleTouchEvent(MotionEvent motionEvent) {
        // True on every down, on a move that starts a drag or moves the shadow, and on an up or
        // cancel that ends an active drag.
        boolean triggerInvalidate = false;
        // Masking drops the pointer index bits so the switch sees the plain action.
        int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                touchY = motionEvent.getY();
                touchX = motionEvent.getX();
                triggerInvalidate = recordDownPosition(motionEvent);
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    touchY = motionEvent.getY();
                    touchX = motionEvent.getX();
                    triggerInvalidate = onDragMove(motionEvent);
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                triggerInvalidate = endDrag();
                // -1 marks that no touch is in progress.
                touchY = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                triggerInvalidate = cancelDrag();
                touchY = -1;
                break;
        }
        return triggerInvalidate;
    }

    private boolean cancelDrag() {
        // A cancel restores the views exactly as a release does.
        return endDrag();
    }

    private boolean recordDownPosition(MotionEvent ev) {
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        return true;
    }

    private boolean onDragMove(MotionEvent ev) {
        boolean triggerRequestLayout = false;
        // Distances are compared squared to skip a square root: with slop 8, deltas of 6 and 6
        // give 72, which is over 64, so the drag starts.
        float xDelta = ev.getRawX() - downRawX;
        float yDelta = ev.getRawY() - downRawY;
        // Called on every move; besides finding the target it may reorder the tag list.
        TagInfo target = findTargetAt((int) ev.getX(), (int) ev.getY());
        if (dragDrawable == null && xDelta * xDelta + yDelta * yDelta > touchSlop * touchSlop) {
            if (target != null) {
                startDrag(target.position);
                triggerRequestLayout = true;
                lastTarget = target;
            }
        } else if (dragDrawable != null) {
            dragDrawable.moveWithinLayout(ev, flowLayout);
            // Relayout is scheduled only for type 0 targets, and only when the target changed or
            // the dragged tag's rect no longer lies inside the target's rect.
            if (target != null && target.type == 0
                    && (target != lastTarget || !target.rect.contains(dragTag.rect))) {
                requestRelayout(target);
            }
            // Redraws so the shadow appears at its new bounds.
            flowLayout.invalidate();
            triggerRequestLayout = true;
        }
        lastTarget = target;
        return triggerRequestLayout;
    }

    private boolean endDrag() {
        // With no dragged view there is nothing to restore, and the caller gets false.
        if (dragView == null) {
            return false;
        }
        // Show the tag view and its icon (if the layout has icons) again and drop the snapshots so
        // drawDragOverlay stops drawing.
        dragView.setVisibility(View.VISIBLE);
        if (placeholderView != null) {
            placeholderView.setVisibility(View.VISIBLE);
        }
        placeholderView = null;
        snapshotDrawable = null;
        dragDrawable = null;
        dragView = null;
        return true;
    }

    // 找到 (x, y)的坐标上子视图的矩形框，并按其位置重排标签
    private TagInfo findTargetAt(int x, int y) {
        TagInfo tag = null;
        // Returns null with no drag or while the finger is still over the dragged tag's own rect,
        // so no reorder happens then.
        if (dragView == null || dragTag.rect.contains(x, y)) {
            return tag;
        }
        List<TagInfo> columns = null;
        int positionIndex = 0;
        int startIndex = 0;
        // Finds the row whose first tag spans y vertically. startIndex adds up the sizes of the
        // rows before it, giving the flat index of that row's first tag: with row sizes 3 and 4, a
        // y in row 1 gives 3. Rows are read by key equal to the loop count.
        for (; positionIndex < flowLayout.getRowSparseArray().size(); positionIndex++) {
            if (y >= flowLayout.getRowSparseArray().get(positionIndex).get(0).rect.top && y <= flowLayout.getRowSparseArray().get(positionIndex).get(0).rect.bottom) {
                columns = flowLayout.getRowSparseArray().get(positionIndex);
                break;
            }
            startIndex += flowLayout.getRowSparseArray().get(positionIndex).size();
        }
        int oldIndex = flowLayout.getTagInfos().indexOf(dragTag);
        if (columns != null) {
            // Past the row's last tag, the target is that last tag in the last row, or the next
            // row's first tag, with the flat index of that next slot: with row sizes 3 and 4 and x
            // past row 0, position is 3.
            if (x > columns.get(columns.size() - 1).rect.right) {
                if (positionIndex == flowLayout.getRowSparseArray().size() - 1) {
                    tag = columns.get(columns.size() - 1);
                    tag.position = columns.size() + startIndex - 1;
                } else {
                    tag = flowLayout.getRowSparseArray().get(positionIndex + 1).get(0);
                    tag.position = startIndex + flowLayout.getRowSparseArray().get(positionIndex).size();
                }
            } else {
                for (int i = 0; i < columns.size(); i++) {
                    TagInfo item = columns.get(i);
                    if (item.rect.contains(x, y)) {
                        tag = item;
                        // The left half inserts before the item and the right half after it. With
                        // a row starting at 3 and item 1 spanning 100 to 200, x 140 gives 4 and x
                        // 160 gives 5. The position is written onto the target TagInfo itself.
                        if (x <= (item.rect.left + item.rect.right) / 2) {
                            tag.position = startIndex + i;

                        } else {
                            tag.position = startIndex + i + 1;
                        }
                        break;
                    }
                }
            }
        }
        // Only type 0 targets reorder, and only when the index actually changes.
        if (tag != null && tag.type == 0 && tag.position != oldIndex) {
            if (tag.position == flowLayout.getTagInfos().size() - 1) {
                flowLayout.getTagInfos().remove(dragTag);
                flowLayout.getTagInfos().add(dragTag);
            } else if (tag.position < oldIndex) {
                flowLayout.getTagInfos().add(tag.position, dragTag);
                flowLayout.getTagInfos().remove(oldIndex + 1);
            } else {
                // Removing the lower old entry after the insert shifts the dragged tag down one:
                // old 1, position 4 ends at 3, just after the item that was at 3.
                flowLayout.getTagInfos().add(tag.position, dragTag);
                flowLayout.getTagInfos().remove(oldIndex);
            }
        }
        return tag;
    }

    // 自定义重新定位器，用于重置位置
    private void requestRelayout(TagInfo target) {
        // The relayout waits for the layout's next pre-draw.
        positioner.scheduleRelayout(target);
    }


    /**
     * Each scheduleRelayout adds a new one-shot listener for that target.
     */
    public class TagPositioner {

        private TagPositioner() {}

        public void scheduleRelayout(TagInfo tag) {
            flowLayout.getViewTreeObserver()
                    .addOnPreDrawListener(new PreDrawListener(tag));
        }

        public class PreDrawListener implements
                ViewTreeObserver.OnPreDrawListener {
            private TagInfo pendingTag;

            public PreDrawListener(TagInfo pendingTag) {
                this.pendingTag = pendingTag;
            }

            @Override
            public boolean onPreDraw() {
                // The listener removes itself first so it runs once, and returning true lets that
                // frame draw.
                TagDragHelper.this.flowLayout.getViewTreeObserver()
                        .removeOnPreDrawListener(this);
                TagDragHelper.this.flowLayout
                        .relayoutTags(pendingTag);
                return true;
            }
        }
    }

    /**
     * position is a child index; when icons exist, iconViews is read with the same index. The
     * shadow is built from touchX and touchY of the last handled event, before the view is hidden.
     */
    public void startDrag(int position) {
        dragging = true;
        dragView = flowLayout.getChildAt(position);
        if (flowLayout.iconViews.size() > 0) {
            placeholderView = flowLayout.iconViews.get(position);
            placeholderView.setVisibility(View.INVISIBLE);
            snapshotDrawable = new BitmapDrawable(flowLayout.getResources(), DragShadowDrawable.createSnapshot(placeholderView));
        }
        if (dragView != null) {
            dragDrawable = new DragShadowDrawable(dragView, touchY, touchX);
            dragView.setVisibility(View.INVISIBLE);
        }
        // dragTag and the list index are taken from the hidden view's TagInfo, which findTargetAt
        // later moves in the list.
        dragTag = (TagInfo) dragView.getTag();
        dragIndex = flowLayout.getTagInfos().indexOf(dragTag);
    }
}
