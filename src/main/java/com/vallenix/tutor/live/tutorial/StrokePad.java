/*
 * Renders shared whiteboard strokes from incoming IStroke events, keeping a history of pen,
 * clear-screen and erase entries plus an undo count that hides the newest entries. Committed pen
 * shapes are drawn into an offscreen bitmap sized to the view, and onDraw copies that bitmap and
 * then draws the in-progress live shape on top. A pen or clear-screen event is drawn straight onto
 * the bitmap. An erase, undo or redo rebuilds the bitmap from history, starting after the last
 * visible clear-screen entry and skipping erased ids. Start and move events build the live shape
 * until the next drawStroke call finishes it.
 */
package com.vallenix.tutor.live.tutorial;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.tutor.live.data.stroke.IStroke;
import com.vallenix.tutor.live.data.stroke.StrokeType;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import unnamed.RoomEvent;
import unnamed.StudentEvent;
import unnamed.StrokeEventListener;
import unnamed.LiveShape;
import unnamed.DrawableShape;
import unnamed.PenShape;

/**
 * 负责画板的绘制与擦除内容
 */
public class StrokePad extends View implements StrokeEventListener {

    private Bitmap bitmap;
    private Paint paint;

    /**
     * 当前正在绘制的item，在没有调用{@link LiveShape#finish()}来结束笔画之前，不作为永久笔画保存
     */
    private LiveShape activeStroke;
    /**
     * 被橡皮擦擦出的笔画id集合。每次重新绘制历史记录都需要重置这个集合
     */
    private Set<Long> erasedIds = new HashSet<>();

    /**
     * Immutable snapshot of one history event. Only PEN entries carry a shape, and only
     * ERASE_STROKE entries carry erased ids; the other fields stay null.
     */
    static class HistoryEntry {
        private final long strokeId; // 插入笔画/清屏/橡皮擦事件的id
        private final StrokeType type;
        private final DrawableShape shape; // 仅PEN事件有可绘制的图形
        private final List<Long> erasedIds; // 如果是ERASER，需要保存所有被擦掉的历史笔画id

        public HistoryEntry(IStroke event) {
            strokeId = event.getId();
            type = event.getType();
            switch (type) {
                case PEN:
                    shape = new PenShape(event);
                    erasedIds = null;
                    break;
                case CLEAR_SCREEN:
                    shape = null;
                    erasedIds = null;
                    break;
                case ERASE_STROKE:
                    shape = null;
                    erasedIds = event.getErasedIds();
                    break;
                default:
                    shape = null;
                    erasedIds = null;
            }
        }
    }
    /**
     * Entries at indices size - undoCount and above are undone: they are kept for redo but not
     * drawn.
     */
    private Stack<HistoryEntry> history = new Stack<>();

    /**
     * 当前撤销的历史记录个数
     */
    private int undoCount = 0;

    /**
     * Bound to the current bitmap in onSizeChanged so shapes can be drawn into the bitmap outside
     * onDraw.
     */
    private final Canvas bitmapCanvas = new Canvas();

    public StrokePad(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public StrokePad(Context context) {
        this(context, null);
    }

    public StrokePad(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setStyle(Paint.Style.FILL);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The old bitmap is recycled and unbound from the canvas before a new one is made.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
            bitmapCanvas.setBitmap(null);
        }
        if (w > 0 && h > 0) {
            bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmapCanvas.setBitmap(bitmap);
            // A new bitmap starts empty, so the visible history is replayed into it.
            redrawHistory();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null)
            canvas.drawBitmap(bitmap, 0, 0, null);
        if (activeStroke != null)
            drawItem(canvas, activeStroke);
    }

    /**
     * 清屏（本地调用）
     */
    public void clear() {
        history.clear();
        undoCount = 0;
        activeStroke = null;
        // With history empty, redrawHistory finds nothing to draw and leaves the bitmap
        // transparent.
        redraw();
    }

    /**
     * A small room's stroke message, drawn as drawStroke draws it.
     */
    public void handleMessage(com.vallenix.tutor.live.engine.small.userdata.LiveMessage message) {
        drawStroke(message.toStroke());
    }

    /**
     * 处理收到的画笔事件信息
     * 如果是笔画item则直接绘制，并记录撤销信息；如果是撤销信息则回到上一个状态
     */
    public void drawStroke(@NonNull IStroke event) {
        // Any incoming event ends the current live shape and drops it, so it stops being drawn.
        // Only a PEN event adds a permanent shape to history.
        finishActiveStroke();
        switch (event.getType()) {
            case PEN:
            case CLEAR_SCREEN:
            case ERASE_STROKE:
                pushStroke(event);
                break;
            case REDO:
                redo();
                break;
            case UNDO:
                undo();
                break;
            default:
                break;
        }
    }

    /**
     * 记录新的笔画或橡皮擦、清屏事件，更新到画板中
     */
    private void pushStroke(IStroke stroke) {
        // A new entry drops the undone tail first, so redo is no longer possible after new input.
        discardUndone();
        history.push(new HistoryEntry(stroke));
        drawLatest();
    }

    /**
     * Lowers undoCount, which shows the newest hidden entry again. It does nothing when nothing is
     * undone.
     */
    private void redo() {
        if (undoCount > 0) {
            undoCount--;
            redraw();
        }
    }

    /**
     * undoCount can grow up to history.size(); at that point no entry is visible and the bitmap is
     * blank.
     */
    private void undo() {
        if (undoCount < history.size()) {
            undoCount++;
            redraw();
        }
    }

    /**
     * 收到新的事件则结束上一笔
     */
    private void finishActiveStroke() {
        if (activeStroke != null) {
            activeStroke.finish();
            activeStroke = null;
        }
    }

    private void discardUndone() {
        while (undoCount > 0) {
            history.pop();
            undoCount--;
        }
    }

    /**
     * 直接更新画板
     */
    private void drawLatest() {
        if (bitmap == null)
            return;
        // history is never empty here, because pushStroke pushes an entry just before calling this
        // method.
        HistoryEntry latest = history.peek();
        switch (latest.type) {
            case PEN:
                if (bitmap == null)
                    return;
                drawItem(bitmapCanvas, latest.shape);
                invalidate();
                break;
            case CLEAR_SCREEN:
                // A clear only wipes the bitmap; older entries stay in history so they can come
                // back through undo.
                bitmap.eraseColor(Color.TRANSPARENT);
                invalidate();
                break;
            case ERASE_STROKE:
                // An erasure can remove any earlier stroke, so the whole visible range is redrawn
                // rather than patched.
                redrawHistory();
                break;
            default:
                break;
        }
    }

    /**
     * 撤销/重做时需要重新绘制画板图像
     */
    private void redraw() {
        redrawHistory();
    }

    /**
     * 从最近一次清屏之后开始重绘可见的历史笔画，跳过被擦除的笔画
     */
    private void redrawHistory() {
        // 当前可见的最后一次笔画
        int last = history.size() - undoCount - 1;
        // 从该笔画开始，向前寻找最近一个清屏之后的位置
        int first;
        // Walks back to the entry just after the nearest clear-screen at or before last. Example:
        // history [PEN a, CLEAR, PEN b, ERASE{b}, PEN c] with undoCount 0 gives last 4 and first
        // 2, so b is skipped and c is drawn. If last is itself a clear, first becomes last + 1 and
        // nothing is drawn. If everything is undone, last is -1 and the loops do not run.
        for (first = last + 1; first >= 1; first--) {
            if (history.get(first - 1).type == StrokeType.CLEAR_SCREEN)
                break;
        }
        // The erased ids are collected before the bitmap check, so the set stays current even when
        // no bitmap exists yet.
        erasedIds.clear();
        for (int i = first; i <= last; i++) {
            HistoryEntry entry = history.get(i);
            if (entry.type == StrokeType.ERASE_STROKE)
                erasedIds.addAll(entry.erasedIds);
        }
        if (bitmap == null)
            return;
        bitmap.eraseColor(Color.TRANSPARENT);
        for (; first <= last; first++) {
            HistoryEntry entry = history.get(first);
            if (entry.type == StrokeType.ERASE_STROKE)
                continue;
            if (erasedIds.contains(entry.strokeId))
                continue;
            drawItem(bitmapCanvas, history.get(first).shape);
        }
        invalidate();
    }

    /**
     * 按图形的原始尺寸缩放到画板大小后绘制
     */
    private void drawItem(Canvas canvas, DrawableShape item) {
        canvas.save();
        // Shapes keep their own coordinate size and are scaled to the view. Example: a 540-wide
        // shape in a 1080-wide view is scaled by 2 horizontally.
        canvas.scale(getWidth() * 1.0f / item.getWidth(), getHeight() * 1.0f / item.getHeight());
        item.draw(canvas, paint);
        canvas.restore();
    }

    /**
     * 收到笔画起始事件
     */
    @Override
    public void onStrokeStart(@NonNull StudentEvent event) {
        // A new start replaces any current live shape without calling finish on it.
        activeStroke = new LiveShape();
        activeStroke.start(event);
    }

    /**
     * 收到笔画移动事件
     */
    @Override
    public void onStrokeMove(@NonNull RoomEvent roomEvent) {
        // Move events that arrive before any start, or after drawStroke ended the shape, are
        // ignored.
        if (activeStroke == null)
            return;
        activeStroke.append(roomEvent);
        invalidate();
    }

}
