/*
 * Holds one question's answer regions, each an AreasBean rectangle given by two corner points.
 * After loading, only the submitted flag can change. Nothing here checks that x1 is below x2 or y1
 * below y2, so code that tests points against an area must not assume the corners are ordered.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 一道题的作答区域：题目 id、作答方式和若干矩形区域（答题板坐标）
 */
public class AnswerAreaModel {
    private long id;
    // 0、1 为选择/填空类，交给识别；其余为主观题，只上传图片
    private int pattern;
    /**
     * Stays null if the data carried no areas, so callers should check before iterating.
     */
    private List<AreasBean> areas;
    /**
     * The only writable field of the outer model. It starts false and is changed only through
     * setSubmitted, without locking.
     */
    private boolean submitted;

    public long getId() {
        return id;
    }

    public int getPattern() {
        return pattern;
    }

    public List<AreasBean> getAreas() {
        return areas;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    /**
     * Has a no-argument constructor and setters, so it can be filled one field at a time as well
     * as built from four ints in one call.
     */
    public static class AreasBean {
        private int x1;
        private int y1;
        private int x2;
        private int y2;

        public AreasBean() {
        }

        public AreasBean(int x1, int y1, int x2, int y2) {
            this.x1 = x1;
            this.y1 = y1;
            this.x2 = x2;
            this.y2 = y2;
        }

        public int getX1() {
            return x1;
        }

        public void setX1(int x1) {
            this.x1 = x1;
        }

        public int getY1() {
            return y1;
        }

        public void setY1(int y1) {
            this.y1 = y1;
        }

        public int getX2() {
            return x2;
        }

        public void setX2(int x2) {
            this.x2 = x2;
        }

        public int getY2() {
            return y2;
        }

        public void setY2(int y2) {
            this.y2 = y2;
        }
    }
}
