/*
 * Adds a drawn fast-scroll thumb to a RecyclerView. A down touch in the rightmost 24dp strip,
 * while the content is taller than the view, is intercepted and sets dragging. Until an up or
 * cancel clears it, onTouchEvent maps each finger y to an adapter position and scrolls there
 * through a LinearLayoutManager cast. dispatchDraw paints the thumb from the scroll offset after
 * the children are drawn, and while dragging it adds a circle showing a SectionedAdapter's section
 * name.
 */
package com.oblelix.disableapplicationrevamped.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView with a thumb at its right edge. Dragging the thumb scrolls to the position under
 * the finger and shows the adapter's section name for it in a bubble beside the thumb.
 */
public class FastScrollRecyclerView extends RecyclerView {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density;
    /**
     * This is set by an intercepted down in the strip and cleared on up or cancel. While it is
     * set, every touch goes to the thumb.
     */
    private boolean dragging;
    /**
     * A null value means no bubble is drawn: after release, or when the adapter is not a
     * SectionedAdapter.
     */
    private String sectionName;

    public FastScrollRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        paint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(28 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * Returns false when all content fits, for example range 800 and extent 800. In that case the
     * thumb is neither drawn nor grabbable, and dispatchDraw never divides by a zero range.
     */
    private boolean canScroll() {
        return computeVerticalScrollRange() > computeVerticalScrollExtent();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        // A touch that starts in the strip at the right edge belongs to the thumb.
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN && e.getX() > getWidth() - 24 * density && canScroll()) {
            dragging = true;
            // This stops ancestors from intercepting the rest of the gesture while the thumb is
            // held.
            getParent().requestDisallowInterceptTouchEvent(true);
            return true;
        }
        // While dragging, later events are intercepted as well, so child rows never see the moves.
        return dragging || super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!dragging) return super.onTouchEvent(e);

        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                scrollToFinger(e.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                sectionName = null;
                invalidate();
                break;
        }
        return true;
    }

    private void scrollToFinger(float y) {
        final Adapter adapter = getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) return;

        final int count = adapter.getItemCount();
        // For example, with height 1000, y 250 and 40 items, fraction is 0.25 and position is 10.
        // A y at or below the bottom clamps fraction to 1, and min then keeps the position at 39.
        final float fraction = Math.max(0f, Math.min(1f, y / getHeight()));
        final int position = Math.min(count - 1, (int) (fraction * count));

        ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(position, 0);

        sectionName = (adapter instanceof SectionedAdapter) ? ((SectionedAdapter) adapter).getSectionName(position) : null;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!canScroll()) return;

        final float thumbHeight = 48 * density;
        final int scrollable = computeVerticalScrollRange() - computeVerticalScrollExtent();
        // For example, offset 600 of a scrollable 1200 with height 1000 and a 144px thumb at
        // density 3 puts top at (1000 - 144) * 0.5 = 428.
        final float top = (getHeight() - thumbHeight) * Math.min(1f, computeVerticalScrollOffset() / (float) scrollable);
        final float right = getWidth() - 2 * density;
        canvas.drawRoundRect(right - 4 * density, top, right, top + thumbHeight, 2 * density, 2 * density, paint);

        if (dragging && sectionName != null) {
            final float radius = 32 * density;
            final float cx = right - 16 * density - radius;
            // The bubble centres on the thumb but is clamped so the whole circle stays inside the
            // view vertically.
            final float cy = Math.max(radius, Math.min(getHeight() - radius, top + thumbHeight / 2));
            canvas.drawCircle(cx, cy, radius, paint);
            // ascent is negative, so subtracting half of ascent plus descent moves the baseline
            // until the glyphs sit centred on cy.
            canvas.drawText(sectionName, cx, cy - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
        }
    }

    public interface SectionedAdapter {
        String getSectionName(int position);
    }
}
