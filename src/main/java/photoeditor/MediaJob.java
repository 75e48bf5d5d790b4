package photoeditor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.Stack;

/**
 * The photo editor's brush layer: while brush mode is on, each finger stroke is drawn as a path
 * in the current brush colour and size, and kept in drawing order.
 */
public class MediaJob extends View {

    public static class DrawingPath {
        public final Path path;
        public final Paint paint;

        public DrawingPath(Path path, Paint paint) {
            this.path = path;
            this.paint = paint;
        }

        public Path getPath() {
            return path;
        }

        public Paint getPaint() {
            return paint;
        }
    }

    /**
     * Told when a stroke starts and when it is finished.
     */
    public interface StrokeListener {
        void onStrokeStarted();

        void onStrokeFinished();
    }

    public final Stack<DrawingPath> drawingPaths = new Stack<>();
    public StrokeListener strokeListener;
    public boolean brushMode;
    public int brushColor = Color.WHITE;
    public float brushSize = 25f;
    public Path currentPath;

    public MediaJob(Context context) {
        super(context);
    }

    public void setBrushMode(boolean brushMode) {
        this.brushMode = brushMode;
    }

    public boolean getBrushMode() {
        return brushMode;
    }

    public void setBrushColor(int brushColor) {
        this.brushColor = brushColor;
    }

    public void setBrushSize(float brushSize) {
        this.brushSize = brushSize;
    }

    public void setStrokeListener(StrokeListener strokeListener) {
        this.strokeListener = strokeListener;
    }

    public Stack<DrawingPath> getDrawingPaths() {
        return drawingPaths;
    }

    public final Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(brushColor);
        paint.setStrokeWidth(brushSize);
        return paint;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (DrawingPath drawingPath : drawingPaths) {
            canvas.drawPath(drawingPath.path, drawingPath.paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!brushMode) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                drawingPaths.push(new DrawingPath(currentPath, newPaint()));
                if (strokeListener != null) {
                    strokeListener.onStrokeStarted();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            default:
                boolean finished = currentPath != null && (event.getActionMasked() == MotionEvent.ACTION_UP
                        || event.getActionMasked() == MotionEvent.ACTION_CANCEL);
                currentPath = null;
                if (finished && strokeListener != null) {
                    strokeListener.onStrokeFinished();
                }
                break;
        }
        invalidate();
        return true;
    }
}
