package com.youdao.course.view.shadow;

/**
 * Colour, blur radius and sides of a view's shadow (see ShadowViewDrawable). The sides are
 * flags: LEFT 0x1, TOP 0x10, RIGHT 0x100, BOTTOM 0x1000, ALL 0x1111.
 */
public class ShadowProperty {

    public static final int LEFT = 0x1;
    public static final int TOP = 0x10;
    public static final int RIGHT = 0x100;
    public static final int BOTTOM = 0x1000;
    public static final int ALL = LEFT | TOP | RIGHT | BOTTOM;

    private int shadowColor;

    private int shadowRadius;

    private int shadowSide = ALL;

    public int getShadowColor() {
        return shadowColor;
    }

    public ShadowProperty setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
        return this;
    }

    public int getShadowRadius() {
        return shadowRadius;
    }

    public ShadowProperty setShadowRadius(int shadowRadius) {
        this.shadowRadius = shadowRadius;
        return this;
    }

    public int getShadowSide() {
        return shadowSide;
    }

    public ShadowProperty setShadowSide(int shadowSide) {
        this.shadowSide = shadowSide;
        return this;
    }

    public int getOffset(int side) {
        return (shadowSide & side) == side ? shadowRadius : 0;
    }
}
