// Stand-in for the robotpen SDK: one point of a trail, in device coordinates.
package cn.robotpen.model.entity.note;

public class PointEntity {
    private float x;
    private float y;
    private float width;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }
}
