/*
 * Base for items laid over the photo. A subclass supplies the content size and drawing, and this
 * class adds a margin of PAD on every side for the border and handles. The touch handling picks a
 * mode on ACTION_DOWN, applies it on each ACTION_MOVE and finishes or resets it on ACTION_UP.
 * Moving, scaling and rotating change only the view's translation, scale and rotation properties,
 * so the centring layout rule is never altered. The editing flag decides whether the handles are
 * drawn and whether touching them does anything.
 */
package com.alnonex.menphotoeditor.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * A sticker or a text on the photo, first placed in the middle of its parent. While selected it
 * shows a border with a delete handle at the top left and a scale/rotate handle at the bottom
 * right: dragging the item moves it, dragging that handle scales and rotates it about its centre,
 * and tapping the delete handle removes it. Touching the item selects it and calls its click
 * listener. The subclass draws the content at its own size.
 */
abstract class ArtView extends View {
    /**
     * The margin around the content. Handles are drawn with radius PAD/2 but accept touches within
     * PAD of their centres, which makes the touch target larger than the drawn circle.
     */
    private static final int PAD = 24;
    private static final int NONE = 0, MOVE = 1, TURN = 2, DELETE = 3;
    protected final RelativeLayout parent;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Starts true, so a newly added item shows its handles at once.
     */
    private boolean editing = true;
    private int mode = NONE;
    /**
     * lastX and lastY hold the previous event's raw position. The start values are captured when a
     * handle drag begins and are measured against during it.
     */
    private float lastX, lastY, centreX, centreY, startDistance, startAngle, startScale, startRotation;

    ArtView(Context context, RelativeLayout parent) {
        super(context);
        this.parent = parent;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        setLayoutParams(params);
        framePaint.setStrokeWidth(2);
    }

    abstract int contentWidth();

    abstract int contentHeight();

    abstract void drawContent(Canvas canvas);

    /** Called once the delete handle has removed the item. */
    void onDelete() {
    }

    /** Deselects the item: the border and handles go. */
    public void disableAll() {
        editing = false;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are ignored: 100x50 content gives a 148x98 view, and content not yet
        // loaded gives 48x48.
        setMeasuredDimension(contentWidth() + 2 * PAD, contentHeight() + 2 * PAD);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(PAD, PAD);
        drawContent(canvas);
        canvas.restore();
        if (editing) {
            // half is 12, so the border lines and the handle centres sit 12 pixels in from the
            // view's edges.
            float half = PAD / 2f, right = getWidth() - half, bottom = getHeight() - half;
            framePaint.setStyle(Paint.Style.STROKE);
            framePaint.setColor(Color.WHITE);
            canvas.drawRect(half, half, right, bottom, framePaint);
            framePaint.setStyle(Paint.Style.FILL);
            framePaint.setColor(Color.RED);
            canvas.drawCircle(half, half, half, framePaint);
            framePaint.setColor(Color.BLUE);
            canvas.drawCircle(right, bottom, half, framePaint);
        }
    }

    private boolean near(MotionEvent event, float x, float y) {
        // Uses local coordinates, which are in the view's own unrotated frame, so the handles can
        // be found at any rotation.
        return Math.hypot(event.getX() - x, event.getY() - y) <= PAD;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw screen coordinates are used because the view moves under the finger while it is
        // dragged; local coordinates would shift with it, but raw ones stay in a fixed frame.
        float x = event.getRawX(), y = event.getRawY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A deselected item has no working handles: any touch on it moves it. The delete
                // handle is tested before the turn handle.
                mode = !editing ? MOVE : near(event, PAD / 2f, PAD / 2f) ? DELETE
                        : near(event, getWidth() - PAD / 2f, getHeight() - PAD / 2f) ? TURN : MOVE;
                if (mode == TURN) {
                    // The centre, in the same screen coordinates as the raw touch: the touch less
                    // its offset from the centre in the parent.
                    float[] point = {event.getX(), event.getY()};
                    getMatrix().mapPoints(point);
                    centreX = x - (getLeft() + point[0] - getX() - getWidth() / 2f);
                    centreY = y - (getTop() + point[1] - getY() - getHeight() / 2f);
                    startDistance = (float) Math.hypot(x - centreX, y - centreY);
                    startAngle = (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX));
                    startScale = getScaleX();
                    startRotation = getRotation();
                } else if (mode == MOVE) {
                    // Selection and the click listener happen on touch down, not on release.
                    editing = true;
                    invalidate();
                    performClick();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MOVE) {
                    // Moves by the finger's change since the previous event; a drag from raw x 300
                    // to 310 shifts the view 10 pixels right.
                    setX(getX() + x - lastX);
                    setY(getY() + y - lastY);
                } else if (mode == TURN && startDistance > 0) {
                    // Scales by the ratio of the current distance to the starting one: starting at
                    // 100 pixels with scale 1, a finger 150 pixels from the centre gives 1.5.
                    float scale = startScale * (float) Math.hypot(x - centreX, y - centreY) / startDistance;
                    setScaleX(scale);
                    setScaleY(scale);
                    // atan2 with y pointing down grows clockwise, the same direction as View
                    // rotation. When it jumps from 180 to -180 the rotation changes by 360, which
                    // looks the same.
                    setRotation(startRotation
                            + (float) Math.toDegrees(Math.atan2(y - centreY, x - centreX)) - startAngle);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Deletes only if the finger lifts while still on the handle, so sliding off
                // cancels the delete.
                if (mode == DELETE && near(event, PAD / 2f, PAD / 2f)) {
                    parent.removeView(this);
                    // The view has already been detached from its parent when this hook runs.
                    onDelete();
                }
                mode = NONE;
                break;
        }
        // Updated after every event, including ACTION_DOWN, so the first move measures from the
        // touch-down point.
        lastX = x;
        lastY = y;
        // Returning true claims the gesture, so this view receives the moves and the release that
        // follow.
        return true;
    }
}
