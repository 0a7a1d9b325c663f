// Stand-in for the robotpen SDK: one stroke (trail) of a block: its points, colour and width.
package cn.robotpen.model.entity.note;

import java.util.List;

public class TrailsEntity {
    private final String block;
    private final int color;
    private final float width;
    private final List<PointEntity> trails;

    public TrailsEntity(String block, int color, float width, List<PointEntity> trails) {
        this.block = block;
        this.color = color;
        this.width = width;
        this.trails = trails;
    }

    public String getBlock() {
        return block;
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public List<PointEntity> getTrails() {
        return trails;
    }
}
