/*
 * Draws a bitmap snapshot of a tag view that follows the finger while the tag is dragged. The
 * constructor places it on the tag's rect. moveWithinLayout shifts it by the finger's travel since
 * the start touch and keeps it inside the layout. adjustOrigin moves the reference top that
 * isMovedUp and getDragOffsetY compare against.
 */
package ui.flowlayout.drag;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bralatec.baseui.widget.flowlayout.drag.FlowLayout;
import com.bralatec.baseui.widget.flowlayout.drag.TagInfo;

// 拖动标签时跟随手指移动的快照
public class DragShadowDrawable extends BitmapDrawable {
    private final int parentWidth;
    private final int parentHeight;
    private float originY;
    private int originX;
    private float touchStartX;
    private float touchStartY;

    public DragShadowDrawable(@NonNull View view,
                              float startTouchY,
                              float startTouchX) {
        // The snapshot is made from the view's measured size, so the view must have been measured;
        // createBitmap rejects a zero width or height.
        super(view.getResources(), createSnapshot(view));
        // The view's tag must be a TagInfo, and the start bounds come from its rect rather than
        // from the view's own position.
        TagInfo tag = (TagInfo) view.getTag();
        ViewGroup parent = (ViewGroup) view.getParent();
        parentHeight = parent.getHeight();
        parentWidth = parent.getWidth();
        originY = tag.rect.top;
        originX = tag.rect.left;
        touchStartY = startTouchY;
        touchStartX = startTouchX;
        setBounds(originX, (int) originY, tag.rect.right, tag.rect.bottom);
    }

    public static Bitmap createSnapshot(@NonNull View view) {
        final Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    public int getDragOffsetY() {
        // Positive when the shadow sits below its origin, negative when above.
        return (int) (getBounds().top - originY);
    }

    public int getCurrentTop() {
        return getBounds().top;
    }

    public void moveWithinLayout(@NonNull MotionEvent ev,FlowLayout flowLayout) {
        // The shadow keeps the finger's offset within it: with origin top 100, start touch y 120
        // and finger now at 150, top becomes 130.
        int top = (int) (originY - touchStartY + ev.getY());
        int left = (int) (originX - touchStartX + ev.getX());

        int layoutWidth = flowLayout.getWidth();
        // Left is clamped to the layout's width, top to its height.
        left = Math.max(0, left);
        // The far-edge clamp runs after the zero clamp, so it wins when the shadow is wider than
        // the layout.
        left = Math.min(left, layoutWidth - getIntrinsicWidth());
        top = Math.max(0, top);
        top = Math.min(top, flowLayout.getHeight() - getIntrinsicHeight());
        // Right and bottom are also capped at the layout size.
        setBounds(left, top,
                Math.min(left + getIntrinsicWidth(), layoutWidth),
                Math.min(top + getIntrinsicHeight(), flowLayout.getHeight()));
    }

    public boolean isMovedUp() {
        return originY > getBounds().top;
    }

    public void adjustOrigin(int top) {
        // top is a distance: it is negated when the shadow is above its origin. Both values shift
        // by the same amount, so originY minus touchStartY, and with it the position
        // moveWithinLayout computes, stays the same.
        if (isMovedUp()) {
            top = -top;
        }
        originY += top;
        touchStartY += top;
    }
}
