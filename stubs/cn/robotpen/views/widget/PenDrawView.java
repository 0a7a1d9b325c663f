// Stand-in for the robotpen SDK: the layer that draws trails. Points are given in device
// coordinates and mapped onto this view the way the board lies: upright (device y across, device x
// down from the far edge) or horizontal (device x across, y down).
package cn.robotpen.views.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import cn.robotpen.model.entity.note.PointEntity;
import cn.robotpen.model.entity.note.TrailsEntity;
import cn.robotpen.model.symbol.DeviceType;

public class PenDrawView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<TrailsEntity> trails = new ArrayList<>();
    private List<PointEntity> stroke;
    private int strokeColor;
    private float strokeWidth;
    private DeviceType deviceType = DeviceType.T9A;
    private boolean horizontal;
    private boolean smooth = true;

    public PenDrawView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setDevice(DeviceType deviceType, boolean horizontal) {
        this.deviceType = deviceType;
        this.horizontal = horizontal;
        invalidate();
    }

    public void setSmooth(boolean smooth) {
        this.smooth = smooth;
    }

    public void setTrails(List<TrailsEntity> trails) {
        this.trails.clear();
        this.trails.addAll(trails);
        stroke = null;
        invalidate();
    }

    public void clear() {
        setTrails(new ArrayList<TrailsEntity>());
    }

    /**
     * Adds a point to the stroke being written, starting one with this colour and width if none is.
     */
    public void drawPoint(float x, float y, int color, float width) {
        if (stroke == null) {
            stroke = new ArrayList<>();
            strokeColor = color;
            strokeWidth = width;
        }
        PointEntity point = new PointEntity();
        point.setX(x);
        point.setY(y);
        point.setWidth(width);
        stroke.add(point);
        invalidate();
    }

    /**
     * Ends the stroke being written and keeps it as a trail of block; null when none was written.
     */
    public TrailsEntity endStroke(String block) {
        if (stroke == null) {
            return null;
        }
        TrailsEntity trail = new TrailsEntity(block, strokeColor, strokeWidth, stroke);
        trails.add(trail);
        stroke = null;
        invalidate();
        return trail;
    }

    private float toViewX(float deviceX, float deviceY) {
        return horizontal ? deviceX * getWidth() / deviceType.getWidth() : deviceY * getWidth() / deviceType.getHeight();
    }

    private float toViewY(float deviceX, float deviceY) {
        return horizontal ? deviceY * getHeight() / deviceType.getHeight()
                : (deviceType.getWidth() - deviceX) * getHeight() / deviceType.getWidth();
    }

    float toDeviceX(float viewX, float viewY) {
        return horizontal ? viewX * deviceType.getWidth() / getWidth()
                : deviceType.getWidth() - viewY * deviceType.getWidth() / getHeight();
    }

    float toDeviceY(float viewX, float viewY) {
        return horizontal ? viewY * deviceType.getHeight() / getHeight() : viewX * deviceType.getHeight() / getWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (getWidth() == 0 || getHeight() == 0) {
            return;
        }
        for (TrailsEntity trail : trails) {
            drawStroke(canvas, trail.getTrails(), trail.getColor(), trail.getWidth());
        }
        if (stroke != null) {
            drawStroke(canvas, stroke, strokeColor, strokeWidth);
        }
    }

    private void drawStroke(Canvas canvas, List<PointEntity> points, int color, float width) {
        if (points == null || points.isEmpty()) {
            return;
        }
        Path path = new Path();
        float lastX = toViewX(points.get(0).getX(), points.get(0).getY());
        float lastY = toViewY(points.get(0).getX(), points.get(0).getY());
        path.moveTo(lastX, lastY);
        for (int i = 1; i < points.size(); i++) {
            float x = toViewX(points.get(i).getX(), points.get(i).getY());
            float y = toViewY(points.get(i).getX(), points.get(i).getY());
            if (smooth) {
                path.quadTo(lastX, lastY, (lastX + x) / 2, (lastY + y) / 2);
            } else {
                path.lineTo(x, y);
            }
            lastX = x;
            lastY = y;
        }
        path.lineTo(lastX, lastY);
        paint.setColor(color);
        paint.setStrokeWidth(Math.max(1f, width));
        canvas.drawPath(path, paint);
    }
}
