/*
 * Draws strokes on a bitmap that is fitted and centred inside the view, and records local touch
 * input as PEN strokes. Strokes are held in a list, and undoneCount hides entries at its tail.
 * addStroke either draws a new stroke onto the bitmap or, for UNDO and REDO entries, changes
 * undoneCount and repaints the visible range through redraw. Points are stored normalized to the
 * viewport size (0 to 1) and scaled to bitmap pixels when drawn. Remote live strokes are drawn
 * through a LiveStrokeOverlay until the next addStroke ends the overlay. A StrokeCallback is told
 * about each locally drawn stroke and about every change to the list.
 */
package com.vallenix.tutor.live.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.vallenix.tutor.live.data.stroke.Stroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;
import com.vallenix.tutor.live.data.stroke.WidthPoint;

import java.util.ArrayList;
import java.util.List;

import unnamed.ScreenUtils;
import unnamed.ResourceUtils;
import unnamed.ResourceIds;
import unnamed.RoomEvent;
import unnamed.StudentEvent;
import unnamed.LiveLogger;
import unnamed.SizeUtils;
import unnamed.LiveStrokeOverlay;
import unnamed.StrokeEventListener;
import unnamed.StrokeCallback;

@Deprecated
public class StrokeView extends View implements StrokeEventListener {

    /**
     * All strokes received or drawn, including UNDO/REDO-free PEN, ERASER and CLEAR_SCREEN
     * entries; the last undoneCount of them are hidden.
     */
    private List<Stroke> strokes = new ArrayList<>();
    private int undoneCount = 0;// 撤销的笔画数

    /**
     * Set by redo() and cleared by discardUndone() and reset().
     */
    boolean undoApplied = false;//是否撤销了最后的

    private Bitmap bitmap;
    private Canvas bitmapCanvas;
    private Path path = new Path();
    private Paint pathPaint = createPaint();
    private Paint strokePaint = createPaint();
    /**
     * Touch strokes with fewer points than this count as taps: they are neither previewed nor
     * stored.
     */
    private int minPoints = 3;

    /**
     * True right after a clear, so a second clear in a row is neither stored nor applied.
     * drawPoints resets it to false.
     */
    boolean clearedScreen = false;
    /**
     * While true, redraw does nothing and addStroke skips invalidate and callbacks, so loadStrokes
     * can repaint and notify once at the end.
     */
    private boolean replaying = false;

    private List<WidthPoint> currentPoints = new ArrayList<>();
    private LiveStrokeOverlay overlay;

    public StrokeView(Context context) {
        super(context);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StrokeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }


    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        // The first bitmap is sized to the screen, because the view has no size yet; onSizeChanged
        // resizes it later.
        resizeBitmap(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight());
    }

    /**
     * A null value means the whole view is the viewport.
     */
    private Rect viewportRect;

    /**
     * Offsets and size are recomputed here because touch mapping and point normalization both
     * depend on them.
     */
    public void setViewportRect(Rect v) {
        viewportRect = v;
        Rect rect = getScaledViewportRect();
        viewLeft = rect.left;
        viewTop = rect.top;
        viewWidth = rect.width();
        viewHeight = rect.height();
        resizeBitmap(viewWidth, viewHeight);
        invalidate();
    }

    /**
     * The viewport's size is fitted into the view by SizeUtils.fitSize and centred. Example: a
     * 1000x800 view with a fitted size of 1000x600 gives the rect (0, 100, 1000, 700).
     */
    public Rect getScaledViewportRect() {
        if (viewportRect == null) {
            return new Rect(0, 0, getWidth(), getHeight());
        }
        Point bitmapSize = new Point(viewportRect.width(), viewportRect.height());
        Point viewRect = new Point(getWidth(), getHeight());
        Point realSize = SizeUtils.fitSize(bitmapSize, viewRect, true);
        int left = (getWidth() - realSize.x) / 2;
        int top = (getHeight() - realSize.y) / 2;
        int right = (getWidth() + realSize.x) / 2;
        int bottom = (getHeight() + realSize.y) / 2;

        return new Rect(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null || bitmap.isRecycled())
            return;

        Rect rect = getScaledViewportRect();
        Rect bitmapRect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The bitmap is stretched into the fitted rect, so a bitmap kept within the resize
        // tolerance still fills the viewport.
        canvas.drawBitmap(bitmap, bitmapRect, rect, null);
        if (overlay != null) {
            int saveCount = canvas.save();
            // The overlay draws in viewport coordinates, so the canvas is moved to the rect's
            // corner first.
            canvas.translate(rect.left, rect.top);
            overlay.draw(canvas, strokePaint);
            canvas.restoreToCount(saveCount);
        }
        if (currentPoints.size() >= minPoints) {
            // The live path is in view coordinates, which is why startStroke and extendStroke add
            // viewLeft and viewTop.
            canvas.drawPath(path, pathPaint);
        }
    }

    //按视口大小重建画布位图，尺寸变化很小时保留原位图
    private void resizeBitmap(int width, int height) {
        if (width > 0 && height > 0) {//大小都大于零
            // A new bitmap is made only when none is usable or a side changes by 10 px or more.
            // Example: going from 1000x600 to 1005x600 keeps the old bitmap.
            if (bitmap == null || bitmap.isRecycled()
                    || (Math.abs(bitmap.getWidth() - width) >= 10 || Math.abs(bitmap.getHeight() - height) >= 10)) {
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
                bitmapCanvas = new Canvas(bitmap);
                // The new bitmap starts blank, so the visible strokes are replayed into it.
                redraw();
            }
        }
    }

    private int viewWidth;
    private int viewHeight;
    private int viewLeft;
    private int viewTop;

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        final Rect rect = getScaledViewportRect();
        viewLeft = rect.left;
        viewTop = rect.top;
        viewWidth = rect.width();
        viewHeight = rect.height();

        resizeBitmap(viewWidth, viewHeight);
        //重置笔画宽度
        updateStrokeWidth();
        if (overlay != null) {
            overlay.setSize(rect.width(), rect.height());
        }
        redraw();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restores the callback saved at detach, unless a new one was set while detached.
        if (callback == null) {
            callback = detachedCallback;
        }
        detachedCallback = null;
        // A bitmap released at detach is rebuilt at the current viewport size.
        resizeBitmap(viewWidth, viewHeight);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The canvas is unbound before the bitmap is recycled, so the canvas never holds a
        // recycled bitmap.
        if (bitmapCanvas != null) {
            bitmapCanvas.setBitmap(null);
            bitmapCanvas = null; // 先解引用，再回收
        }
        if (bitmap != null) {
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
            bitmap = null;
        }
        detachedCallback = callback;
        callback = null;
    }

    private void updateStrokeWidth() {
        // Width is 0.3% of the viewport width. Example: 1000 px gives 3 px. A zero width falls
        // back to 1.
        float sw = viewWidth * 0.003f;
        if (!(sw > 0)) {
            sw = 1;
        }
        strokePaint.setStrokeWidth(sw);
    }

    protected void redraw() {
        if (bitmap == null || bitmap.isRecycled() || replaying) {
            return;
        }
        // The whole bitmap is wiped first, because the visible range is replayed from scratch.
        bitmap.eraseColor(resolveColor(android.R.color.transparent));
        if (strokes.size() == 0) {
            invalidate();
            return;
        }
        // toDrawIndex is the number of visible strokes. The walk goes back from the last visible
        // one to the nearest CLEAR_SCREEN (inclusive) or to index 0. Example: [PEN, CLEAR, PEN,
        // PEN] with undoneCount 1 gives subList(1, 3). If every stroke is undone, the sublist is
        // empty.
        int toDrawIndex = strokes.size() - undoneCount;
        int startIndex = toDrawIndex - 1 < 0 ? 0 : toDrawIndex - 1;
        Stroke cur = strokes.get(startIndex);
        while (startIndex > 0 && cur.getStrokeType() != StrokeType.CLEAR_SCREEN) {
            startIndex--;
            cur = strokes.get(startIndex);
        }
        List<Stroke> strokes1 = strokes.subList(startIndex, toDrawIndex);
        drawStrokes(strokes1);
        invalidate();
    }

    private int resolveColor(int resId) {
        if (isInEditMode()) {
            // In the layout editor, colors come straight from the view's resources instead of
            // ResourceUtils.
            return getResources().getColor(resId);
        }
        return ResourceUtils.getColor(resId);
    }


    private void drawStroke(Stroke stroke) {
        if (stroke == null) {
            return;
        }
        switch (stroke.getStrokeType()) {
            case PEN:
                drawPenStroke(stroke);
                break;
            case ERASER:
                drawEraserStroke(stroke);
                break;
            case CLEAR_SCREEN:
                clearCanvas();
                break;
            default:
                break;
        }
    }

    /**
     * Pixel coordinates come from toPixels, so points keep their place when the bitmap size
     * changes.
     */
    private void drawPoints(List<WidthPoint> points, Paint paint) {
        if (bitmapCanvas == null || getContext() == null) return;
        final Path tempPath = new Path();
        if (points == null || points.isEmpty() || paint == null) {
            LiveLogger.DEFAULT.debug("StrokeView-draw: null ", "points: ", points, "\npaint: ", paint);
            return;
        }
        int size = points.size();
        float[] firstPoint = toPixels(points.get(0));
        float[] prePoint = firstPoint;
        if (size == 1) {
            bitmapCanvas.drawPoint(prePoint[0], prePoint[1], paint);
        } else {
            // Each sample is a control point, and each curve ends at the midpoint to the next
            // sample; a final line reaches the last sample. Example: (0,0), (10,0), (10,10) gives
            // quadTo to (5,0), quadTo to (10,5), then lineTo (10,10).
            tempPath.moveTo(firstPoint[0], firstPoint[1]);
            for (int i = 1; i < size; i++) {
                float[] curPoint = toPixels(points.get(i));
                float cx = (prePoint[0] + curPoint[0]) / 2;
                float cy = (prePoint[1] + curPoint[1]) / 2;
                tempPath.quadTo(prePoint[0], prePoint[1], cx, cy);
                prePoint = curPoint;
            }
            tempPath.lineTo(prePoint[0], prePoint[1]);
            bitmapCanvas.drawPath(tempPath, paint);
        }
        // Once something is drawn, the next clear must wipe the bitmap again.
        clearedScreen = false;
    }



    /**
     * This runs from field initializers, before the constructor body, and sets the default color
     * and width for both paints.
     */
    private Paint createPaint() {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(resolveColor(ResourceIds.color.live_green));
        if (isInEditMode()) {
            paint.setStrokeWidth(5);
        } else {
            paint.setStrokeWidth(ScreenUtils.dpToPx(2));
        }

        return paint;
    }

    /**
     * 绘制画笔的笔画
     */
    private void drawPenStroke(Stroke stroke) {
        List<WidthPoint> points = stroke.getPoints();
        // The color is set on the shared strokePaint and stays set, so the overlay in onDraw also
        // uses the last pen color.
        strokePaint.setColor(stroke.getColor2());
        drawPoints(points, strokePaint);
    }

    /**
     * 橡皮的笔画不再绘制
     */
    @Deprecated
    private void drawEraserStroke(Stroke stroke) {
    }

    private void clearCanvas() {
        // The erase is skipped when the bitmap is already blank since the last clear.
        if (clearedScreen)
            return;
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.eraseColor(resolveColor(android.R.color.transparent));
        }
        clearedScreen = true;
    }

    /**
     * Hides one more stroke, up to all of them, and repaints. addStroke calls this for UNDO
     * entries.
     */
    private void redo() {
        if (undoneCount < strokes.size()) {
            undoneCount += 1;
        }
        redraw();
        undoApplied = true;
    }

    /**
     * Shows one more hidden stroke, down to none hidden. addStroke calls this for REDO entries.
     */
    private void undo() {
        if (undoneCount > 0) {
            undoneCount -= 1;
        }
        redraw();
    }

    private void drawStrokes(List<Stroke> strokes) {
        for (int i = 0; i < strokes.size(); i++) {
            drawStroke(strokes.get(i));
        }
    }

    /**
     * Each stroke is drawn incrementally as it is added. redraw and the callbacks are suppressed
     * until the end, then run once.
     */
    public void loadStrokes(List<Stroke> strokes) {
        this.replaying = true;
        for (Stroke stroke : strokes) {
            addStroke(stroke);
        }
        this.replaying = false;
        redraw();
        notifyChanged();
    }

    public void addStroke(Stroke stroke) {
        if (stroke == null) return;
        // A new stroke ends the live overlay, which is then no longer drawn.
        if (overlay != null) {
            overlay.finish();
            overlay = null;
        }
        if (stroke.getStrokeType() == StrokeType.UNDO) {
            redo();
        } else if (stroke.getStrokeType() == StrokeType.REDO) {
            undo();
        } else {//涂鸦或清屏
            // Any undone tail is dropped before appending, so redo cannot bring it back.
            discardUndone();//先去掉所有撤销的
            if (clearedScreen && stroke.getStrokeType() == StrokeType.CLEAR_SCREEN) {//连续两个清屏
                return;
            }
            strokes.add(stroke);//将笔画加到最后
            // The new stroke is drawn over the bitmap without replaying the list.
            drawStroke(stroke);
        }
        if (!replaying) {
            invalidate();
            notifyChanged();
        }
    }

    public void reset() {
        drawing = false;
        // Setting clearedScreen to true makes a CLEAR_SCREEN that comes right after a reset get
        // ignored.
        clearedScreen = true;
        undoApplied = false;
        strokes.clear();
        path.reset();
        currentPoints.clear();
        undoneCount = 0;
        redraw();
    }

    private void notifyChanged() {
        if (callback != null) {
            callback.onStrokesChanged();
        }
    }

    private void notifyStrokeAdded(Stroke stroke) {
        if (callback != null) {
            callback.onStrokeAdded(stroke);
        }
    }

    /**
     * Removes the hidden tail strokes from the end of the list, one per undone count.
     */
    private void discardUndone() {
        while (undoneCount > 0) {
            strokes.remove(strokes.size() - 1);
            undoneCount--;
        }
        undoApplied = false;
    }

    private StrokeCallback callback;
    /**
     * Holds the callback while the view is detached, so no notifications are sent in that time.
     */
    private StrokeCallback detachedCallback;

    public void setStrokeCallBack(StrokeCallback callBack) {
        this.callback = callBack;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    private boolean drawing;
    private float lastX;
    private float lastY;
    private boolean drawable = true;

    public void setDrawable(boolean drawable) {
        this.drawable = drawable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!drawable) {
            return super.onTouchEvent(event);
        }
        // Touch coordinates are made relative to the viewport's top-left corner.
        float x = event.getX();
        float y = event.getY();
        x -= viewLeft;
        y -= viewTop;
        // A touch outside the viewport is clamped to its edge. A stroke in progress is committed
        // with that edge point, even if it has fewer than minPoints points. The touch returns
        // false.
        if (x < 0 || y < 0 || x > viewWidth || y > viewHeight) {
            if (x < 0) {
                x = 0;
            }
            if (x > viewWidth) {
                x = viewWidth;
            }
            if (y < 0) {
                y = 0;
            }
            if (y > viewHeight) {
                y = viewHeight;
            }
            if (drawing) {
                currentPoints.add(toWidthPoint(x, y));
                path.reset();
                commitStroke();
                currentPoints.clear();
            }
            return false;
        }
        // Any non-UP event while idle starts a stroke, so a move coming back into the viewport
        // begins a new one.
        if (!drawing && event.getAction() != MotionEvent.ACTION_UP) {
            currentPoints.clear();
            startStroke(x, y);
            invalidate();
        }
        if (!drawing) {
            return true;
        }

        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                finishStroke(x, y);
                invalidate();
                break;
            case MotionEvent.ACTION_MOVE:
                extendStroke(x, y);
                invalidate();
                break;
        }

        return true;
    }

    private void startStroke(float x, float y) {
        drawing = true;
        path.reset();
        path.moveTo(x + viewLeft, y + viewTop);
        lastX = x;
        lastY = y;
        currentPoints.add(toWidthPoint(x, y));
    }

    private void extendStroke(float x, float y) {
        float dx = Math.abs(x - lastX);
        float dy = Math.abs(y - lastY);
        // A move of less than 4 px on both axes is ignored. Example: from (100,100), a move to
        // (102,103) is dropped, while a move to (105,100) is kept.
        if (dx >= 4 || dy >= 4) {
            float cx = (lastX + x) / 2;
            float cy = (lastY + y) / 2;
            path.quadTo(lastX + viewLeft, lastY + viewTop, cx + viewLeft, cy + viewTop);
            lastX = x;
            lastY = y;

            currentPoints.add(toWidthPoint(x, y));
        }
    }

    private void finishStroke(float x, float y) {
        drawing = false;
        // Short strokes are treated as a click and discarded.
        if (currentPoints.size() < minPoints) {//笔画太小，不能被绘制
            performClick();
            currentPoints.clear();
            return;
        }
        // The preview path is cleared because the committed stroke is drawn into the bitmap
        // instead.
        path.reset();
        // 添加最后一个点
        currentPoints.add(toWidthPoint(x, y));
        commitStroke();
    }

    private void commitStroke() {
        drawing = false;
        Stroke stroke = new Stroke();
        // A copy of the points is stored, so clearing currentPoints later leaves the stroke
        // intact.
        stroke.setPoints(new ArrayList(currentPoints));
        stroke.setStrokeType(StrokeType.PEN);
        stroke.setPenType(Stroke.PENTYPE.PEN_GREEN.toInt());
        // addStroke stores and draws the stroke and calls onStrokesChanged; onStrokeAdded is
        // called after it.
        addStroke(stroke);
        notifyStrokeAdded(stroke);
    }

    private WidthPoint toWidthPoint(float x, float y) {
        // Points are normalized to the viewport. Example: x 250 in a 1000-wide viewport becomes
        // 0.25.
        return new WidthPoint(x / viewWidth, y / viewHeight);
    }

    private float[] toPixels(com.vallenix.tutor.live.data.stroke.Point point) {
        int width = viewWidth;
        int height = viewHeight;
        // The bitmap size is used when a bitmap is usable, because it can differ from the viewport
        // by up to 9 px.
        if (bitmap != null && !bitmap.isRecycled()) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        float[] ret = new float[2];
        ret[0] = width * point.getX();
        ret[1] = height * point.getY();
        return ret;
    }

    @Override
    public void onStrokeStart(@NonNull StudentEvent event) {
        // The overlay is sized to the fitted viewport, to match the translation that onDraw
        // applies.
        overlay = new LiveStrokeOverlay();
        Rect rect = getScaledViewportRect();
        overlay.setSize(rect.width(), rect.height());
        overlay.start(event);
    }

    @Override
    public void onStrokeMove(@NonNull RoomEvent event) {
        // Move events with no started overlay, or after addStroke has ended it, are ignored.
        if (overlay == null) {
            return;
        }
        overlay.append(event);
        invalidate();
    }
}
