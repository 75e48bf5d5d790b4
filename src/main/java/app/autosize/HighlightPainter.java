/*
 * Paints rounded highlight backgrounds behind the lines of the Layout that a HighlightHost
 * supplies. draw first releases the previous blocks. collectLines then builds an inset rectangle
 * for each layout line and groups non-empty lines into HighlightBlocks, split at empty or
 * newline-only lines. Each block evens out neighbouring widths as rectangles arrive. drawBlock
 * then builds one closed row path per line, with arcs or straight joins at each corner, and fills
 * their union with paint. Rectangles and paths held by blocks come from two shared pools and go
 * back to them when clearBlocks releases each block.
 */
package app.autosize;

import vn.foody.delivery.R;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.util.Pools;

import app.delivery.core.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * padding drives both the corner radius and the distance thresholds. blocks holds only what the
 * latest draw built.
 */
public class HighlightPainter {
    public final Paint paint;
    /**
     * Emptied by clearBlocks and refilled by collectLines on every draw.
     */
    public final CopyOnWriteArrayList<HighlightBlock> blocks;
    /**
     * addCorner uses an oval square of side 2*padding, so padding is the corner radius. isNear
     * also measures edge gaps in multiples of it. It starts at the dp6 dimension.
     */
    public float padding;
    public int color;
    public HighlightHost host;

    /**
     * Each pool keeps up to ten released objects. acquireRect and getPath create new ones when a
     * pool is empty.
     */
    public final Pools.Pool<RectF> rectPool = new Pools.SimplePool<>(10);
    public final Pools.Pool<Path> pathPool = new Pools.SimplePool<>(10);

    /**
     * This is an inner class, so it reads the outer padding and pools directly. lineRects and
     * lineRects2 stay index-aligned, one entry per non-empty line, top to bottom.
     */
    public class HighlightBlock {
        /**
         * 每一行 的 包裹矩形 Rect
         */
        public final ArrayList<RectF> lineRects = new ArrayList<>();
        /**
         * 重新赋值后的 每一行 包裹矩形 Rect
         * 除了保持 lineRects 的的 topBottom 不变外  保证 每一个矩形和下面的一个矩形的左 或者 右边缘至少 有 2 padding 的宽度
         */
        public final ArrayList<RectF> lineRects2 = new ArrayList<>();

        /**
         * 获取这个List block的path
         */
        public final List<Path> rects = new ArrayList<>();

        /**
         * 添加一行矩形
         */
        public boolean addRect(RectF rectF) {
            //先把rectF 和 lineRects2的最后一个边缘值进行 赋值
            RectF layoutRect = HighlightPainter.this.acquireRect();
            // lineRects keeps the caller's rectF, and lineRects2 gets a copy, so the width
            // equalisation never alters layout rectangles. release returns both to rectPool.
            layoutRect.set(rectF);
            lineRects2.add(layoutRect);
            RectF currLayoutRect = rectF;
            RectF currRect = layoutRect;
            //  从倒数第2个开始循环 保证 每一个矩形和下面的一个矩形的左 或者 右边缘至少 有 2 padding 的宽度
            for (int i = lineRects.size() - 1; i >= 0; i--) {
                RectF nextLayoutRect = lineRects.get(i); //layout的下一个矩形
                RectF nextRect = lineRects2.get(i); //layout2的下一个矩形
                // With padding 6, suppose the lower copy is 100 wide and the one above is 108. The
                // difference of 8 is under 12, so both become 108 wide and keep their own layout
                // left and top. On the first add, lineRects is empty and the loop does nothing.
                if (Math.abs(nextRect.width() - currRect.width()) < padding * 2) {   //根据 layout上和下矩形的宽度差值 决定矩形的左顶点偏差值
                    float realWidth = Math.max(nextRect.width(), currRect.width());
                    //不改变左上top的位置
                    nextRect.set(nextLayoutRect.left, nextLayoutRect.top, nextLayoutRect.left + realWidth, nextLayoutRect.bottom); //layout2的下一个矩形
                    currRect.set(currLayoutRect.left, currLayoutRect.top, realWidth + currLayoutRect.left, currLayoutRect.bottom);
                }
                // The walk moves upward, so a widening can cascade: the next earlier row is
                // compared with the copy just widened.
                currLayoutRect = nextLayoutRect;
                currRect = nextRect;
            }
            // The rectangle is added only after the loop, so the loop visits earlier rows only.
            // The method always returns true.
            lineRects.add(rectF);
            return true;
        }

        /**
         * 获取一个path对象， path为每一个block的包围盒 (处理后的)
         */
        public final Path getPath() {
            // A pooled path is reset so that no contour from an earlier frame remains in it.
            Path path = pathPool.acquire();
            if (path == null) {
                path = new Path();
            } else {
                path.reset();
            }
            return path;
        }

        /**
         * Corner codes 1, 4, 2 and 3 add a quarter arc at the top-left, top-right, bottom-right
         * and bottom-left of a 2*padding square anchored at (relX, relY). Code 5 adds straight
         * lines to the corner point and then to (nextX, nextY). Any other code adds nothing.
         * isAccurateArc uses a sweep of -90 and a start angle 90 degrees further on, so the same
         * quarter circle is traced in the opposite direction.
         */
        public final void addCorner(Path path, int corner, float relX, float relY, float nextX, float nextY, boolean isAccurateArc) {
            float cornerBlur = padding * 2;
            float left = relX;
            float top = relY;
            int swipeAngle = isAccurateArc ? -90 : 90;
            if (corner == 1) {
                //左上
                int startAngle = isAccurateArc ? 270 : 180;
                addArcTo(path, left, top, left + cornerBlur, top + cornerBlur, startAngle, swipeAngle, false);
            } else if (corner == 4) {
                //右上
                int startAngle = isAccurateArc ? 0 : 270;
                addArcTo(path, left - cornerBlur, top, left, top + cornerBlur, startAngle, swipeAngle, false);
            } else if (corner == 2) {
                //右下
                int startAngle = isAccurateArc ? 90 : 0;
                addArcTo(path, left - cornerBlur, top - cornerBlur, left, top, startAngle, swipeAngle, false);
            } else if (corner == 3) {
                //左下
                int startAngle = isAccurateArc ? 180 : 90;
                addArcTo(path, left, top - cornerBlur, left + cornerBlur, top, startAngle, swipeAngle, false);
            } else if (corner == 5) {
                //锐角的点
                path.lineTo(left, top);
                path.lineTo(nextX, nextY);
            }
        }

        /**
         * It is true when the chosen edges differ by more than low*padding and at most up*padding.
         * With padding 6, (1, 0) accepts gaps from just over 0 up to 6, and (2, 1) accepts gaps
         * over 6 up to 12. An exact match fails (1, 0), so callers also test for equality.
         */
        public final boolean isNear(RectF originLine, RectF nextLine, boolean isLeft, float up, float low) {
            if (originLine == null || nextLine == null) {
                return false;
            }
            float originSide = isLeft ? originLine.left : originLine.right;
            float nextSide = isLeft ? nextLine.left : nextLine.right;
            return up * padding >= Math.abs(originSide - nextSide) && Math.abs(originSide - nextSide) > low * padding;
        }

        /**
         * This method edits the lineRects2 rectangles in place. Because lastRect points at the
         * adjusted rectangle, each row is compared with its neighbour's edges after the snap and
         * push changes.
         */
        public void drawBlock(Canvas canvas) {
            int count = lineRects2.size();
            //假设当前联通矩形 rect =[A B C D]
            //那么绘制路径可以是 Path Start ->A->B->C->D->Path Start  A B C D 点自带CW
            //绘制一条path定义的直线我们要先定义起始点，然后定义终点，就会在两点间画一条直线, [Moveto]操作就是定义这个起始点
            //处理outline A点(lt - padding, t)
            //1. 开始A点，moveTo(lt + padding, t)
            //2. 从A点到B , lineTo(l,t + padding)
            //3. 处理B点  左上角，lineTo(l, b - padding), 左下角，addCorner->arcTo
            //4. 从B到C，lineTo(r - padding, b)，
            //5. 处理C点 右下角，addCorner->arcTo(r, b)
            //6. 从C到D，lineTo(right,at + padding)
            //7. 处理D点 右上角，addCorner(right, at,sub padding)
            //8. 从D到A，lineTo(lt + padding, at)
            //9. 关闭路径 path.close()，封闭图形
            //非封闭的时候会导致fill()函数无法完全绘制预期内的区域
            //也就是path对应的闭区间并不是path对应规定路径围成的区间


            //重新赋值后的锐角idx=5, 大左 小左 小右 大右 4个锐角的idx是 1 2 3 4
            RectF lastRect = null;
            for (int i = 0; i < count; i++) {   // 循环每一行
                // One path per row. Each is stored in rects and returned to pathPool by release.
                Path path = getPath();
                rects.add(path);

                RectF rect = lineRects2.get(i);
                RectF nextRect = i == count - 1 ? null : lineRects2.get(i + 1);

                // The first row defaults to 1. Otherwise, an edge equal to or within one padding
                // of the row above gives 5, a straight join. A row reaching further left than the
                // row above gets 1, and one set further in gets 4.
                int leftTopType = 1; //是小左 还是大左
                if (lastRect != null) {
                    //和上（前）面矩形的 关系
                    if (lastRect.left == rect.left || isNear(lastRect, rect, true, 1, 0)) {
                        //左边重合
                        leftTopType = 5;
                    } else {
                        leftTopType = lastRect.left > rect.left ? 1 : 4;
                    }

                }
                //由于是和下面一行做比较，所以types和count对不上

                //和 上（后）面矩形的关系
                int leftBottomType = 3;
                if (nextRect != null) {
                    if (nextRect.left == rect.left || isNear(nextRect, rect, true, 1, 0)) {
                        leftBottomType = 5;
                    } else {
                        leftBottomType = nextRect.left > rect.left ? 3 : 2;
                    }
                }

                // 3 is chosen when the next row reaches further right and 2 when this row sticks
                // out. Matching or near edges give 5.
                int rightBottomType = 2;
                if (nextRect != null) {
                    if (nextRect.right == rect.right || isNear(nextRect, rect, false, 1, 0)) {
                        rightBottomType = 5;
                    } else {
                        rightBottomType = nextRect.right > rect.right ? 3 : 2;
                    }
                }

                // 1 is chosen when the row above reaches further right and 4 otherwise. Near edges
                // give 5. Note that all four types are decided before the edges below move.
                int rightTopType = 4;
                if (lastRect != null) {
                    if (lastRect.right == rect.right || isNear(lastRect, rect, false, 1, 0)) {
                        rightTopType = 5;
                    } else {
                        rightTopType = lastRect.right > rect.right ? 1 : 4;
                    }
                }

                //横向延长与缩短
                if (lastRect != null && isNear(lastRect, rect, false, 1, 0)) {
                    // A right edge within one padding of the row above is copied from it, so close
                    // neighbours share one straight edge. With padding 6, 195 under 200 becomes
                    // 200.
                    rect.right = lastRect.right;
                }
                if (lastRect != null && isNear(lastRect, rect, true, 1, 0)) {
                    rect.left = lastRect.left;
                }
                //矩形贴近 影响锐角
                if (nextRect != null && isNear(nextRect, rect, true, 2, 1)) {
                    // An edge between one and two paddings from the next row's edge is pushed away
                    // until the gap is exactly 2*padding. With padding 6, left 100 against 108
                    // gives diff 8 and oldDiff 4, so left becomes 96.
                    Log.d(TAG, "draw: left rate 2");
                    float diff = Math.abs(rect.left - nextRect.left);
                    float oldDiff = padding * 2 - diff;
                    if (rect.left < nextRect.left) {
                        rect.left = rect.left - oldDiff;
                    } else {
                        rect.left = rect.left + oldDiff;
                    }
                }
                if (nextRect != null && isNear(nextRect, rect, false, 2, 1)) {
                    Log.d(TAG, "draw: right rate 2");
                    float diff = Math.abs(rect.right - nextRect.right);
                    float oldDiff = padding * 2 - diff;
                    if (rect.right > nextRect.right) {
                        rect.right = rect.right + oldDiff;
                    } else {
                        rect.right = rect.right - oldDiff;
                    }
                }
                addOutline(path, rect, lastRect, nextRect, leftTopType, leftBottomType, rightBottomType, rightTopType);
                // The next row compares against this already-adjusted rectangle.
                lastRect = rect;
            }

            // 在绘制 block之间的 圆圈 和 基础不同的延长缩短圆角矩形
            // 为了保证 高亮的时候 block之间不会有缝隙 绘制方式采用单次drawPath
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                // The first row path collects the union in place, so overlapping rows are filled
                // once. Path.op exists only from API 19, so older devices fill each row path
                // separately.
                Path unionPath = null;
                for (Path path : rects) {
                    if (unionPath == null) {
                        unionPath = path;
                    } else {
                        unionPath.op(unionPath, path, Path.Op.UNION);
                    }
                }
                if (unionPath != null) {
                    canvas.drawPath(unionPath, paint);
                }
            } else {
                for (Path path : rects) {
                    canvas.drawPath(path, paint);
                }
            }
        }

        /**
         * The path starts one padding right of the top-left corner. It runs down the left edge,
         * right along the bottom and up the right edge, then closes along the top. For
         * rightBottomType 3, the bottom edge runs past the corner to right + padding, where the
         * arc toward the wider row below begins.
         */
        public final void addOutline(Path path, RectF rect, RectF lastRect, RectF nextRect, int leftTopType, int leftBottomType, int rightBottomType, int rightTopType) {
            path.moveTo(rect.left + padding, rect.top);
            //左上角
            boolean isAccurateArc = lastRect == null ? true : lastRect.left > rect.left;
            addCorner(path, leftTopType, rect.left, rect.top, rect.left, rect.top + padding, isAccurateArc);
            path.lineTo(rect.left, rect.bottom - padding);
            //左下角
            isAccurateArc = nextRect == null ? true : nextRect.left > rect.left;
            addCorner(path, leftBottomType, rect.left, rect.bottom, rect.left + padding, rect.bottom, isAccurateArc);

            if (rightBottomType == 3) {
                path.lineTo(rect.right + padding, rect.bottom);
            } else {
                path.lineTo(rect.right - padding, rect.bottom);
            }
            //右下角
            isAccurateArc = nextRect == null ? true : nextRect.right < rect.right;
            addCorner(path, rightBottomType, rect.right, rect.bottom, rect.right, rect.bottom - padding, isAccurateArc);
            path.lineTo(rect.right, rect.top + padding);

            //右上角
            isAccurateArc = lastRect == null ? true : lastRect.right < rect.right;
            addCorner(path, rightTopType, rect.right, rect.top, rect.right - padding, rect.top, isAccurateArc);
            path.lineTo(rect.left + padding, rect.top);
            path.close();
        }

        // 释放资源 Rect 和 Path
        public void release() {
            for (RectF rectF : lineRects) {
                rectPool.release(rectF);
            }
            lineRects.clear();
            for (RectF rectF : lineRects2) {
                rectPool.release(rectF);
            }
            lineRects2.clear();
            for (Path path : rects) {
                pathPool.release(path);
            }
            rects.clear();
        }
    }

    private final static String TAG = "HighlightPainter";

    /**
     * The paint stays transparent until setColor is called.
     */
    public HighlightPainter(HighlightHost host) {
        this.paint = new Paint();
        this.blocks = new CopyOnWriteArrayList<>();
        this.padding = ResourceUtils.getDimension(R.dimen.dp6);
        this.color = Color.TRANSPARENT;
        this.host = host;
        initPaint();
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
        // The fill style is set again so the colour change takes effect for the filled paths.
        paint.setStyle(Paint.Style.FILL);
    }

    public void setPadding(float padding) {
        this.padding = padding;
    }

    /**
     * Path.arcTo takes an oval rectangle. Passing forceMoveTo as false joins the arc to the
     * current point with a straight line.
     */
    public final void addArcTo(Path path, float left, float top, float right, float bottom, int startAngle, int sweepAngle, boolean forceMoveTo) {
        RectF tempRect = acquireRect();
        tempRect.set(left, top, right, bottom);
        path.arcTo(tempRect, startAngle, sweepAngle, forceMoveTo);
    }

    /**
     * A line starts a new block when the line above is missing, empty or only "\n". The block is
     * appended and closed when the line below is one of those, which includes the last line. For
     * "ab\n\ncd", the lines are "ab\n", "\n" and "cd". Blocks are appended for row 0 and row 2,
     * and the newline row adds no rectangle.
     */
    public final void collectLines() {
        final Layout layout = host.getLayout();
        HighlightBlock currentBlock = null;
        for (int row = 0; row < layout.getLineCount(); row++) {
            CharSequence last = "";
            int lastStart = row - 1;
            if (lastStart >= 0) {
                int firstCharOffset = layout.getLineStart(lastStart);
                int lastCharOffest = layout.getLineEnd(lastStart);
                last = layout.getText().subSequence(firstCharOffset, lastCharOffest);
            }
            // The two flags double as isFirstLine and isLastLine for the host's inset methods.
            boolean lastIsBreak = TextUtils.isEmpty(last) || TextUtils.equals("\n", last);

            CharSequence next = "";
            int nextStart = row + 1;
            if (nextStart < layout.getLineCount()) {
                int firstCharOffset = layout.getLineStart(nextStart);
                int lastCharOffest = layout.getLineEnd(nextStart);
                next = layout.getText().subSequence(firstCharOffset, lastCharOffest);
            }
            boolean nextIsBreak = TextUtils.isEmpty(next) || TextUtils.equals("\n", next);

            if (lastIsBreak || currentBlock == null) {
                currentBlock = new HighlightBlock(); //自动分块
            }
            int lineEnd = layout.getLineEnd(row);
            RectF rectF = acquireRect();
            // Each inset is added to the layout bound on its side, so a negative value pulls that
            // side outward. The right bound comes from the overridable lineRightEdge.
            rectF.set(layout.getLineLeft(row) + host.getLeftInset(lastIsBreak,nextIsBreak),
                    layout.getLineTop(row) + host.getTopInset(lastIsBreak,nextIsBreak),
                    lineRightEdge(layout, row, lineEnd) + host.getRightInset(lastIsBreak,nextIsBreak),
                    layout.getLineBottom(row) + host.getBottomInset(lastIsBreak,nextIsBreak));

            int firstChar = layout.getLineStart(row);
            int lastChar = layout.getLineEnd(row);
            CharSequence chars = layout.getText().subSequence(firstChar, lastChar);
            // The rectangle is acquired for every row, but blank rows add nothing, so they leave
            // no highlight.
            if (!TextUtils.isEmpty(chars) && !TextUtils.equals("\n", chars)) {
                currentBlock.addRect(rectF);   //只添加内容不是空行的行
            }

            if (nextIsBreak) {
                blocks.add(currentBlock);
                currentBlock = null;
            }

        }
    }

    public void draw(Canvas canvas) {
        clearBlocks();
        collectLines();
        for (HighlightBlock block : blocks) {
            block.drawBlock(canvas);
        }
    }

    /**
     * This hook lets subclasses choose the right bound. The base version ignores lineEnd and
     * returns Layout.getLineRight.
     */
    public float lineRightEdge(Layout layout, int row, int lineEnd) {
        return layout.getLineRight(row);
    }

    public final void initPaint() {
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(0);
        paint.setAntiAlias(true);
    }

    public final RectF acquireRect() {
        RectF rectF = rectPool.acquire();
        if (rectF == null) {
            rectF = new RectF();
        } else {
            // setEmpty clears the coordinates left over from an earlier use.
            rectF.setEmpty();
        }
        return rectF;
    }

    public final void clearBlocks() {
        for (HighlightBlock block : blocks) {
            block.release();
        }
        blocks.clear();
    }
}
