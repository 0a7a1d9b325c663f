/*
 * Read-only holder for one page: ids, an image reference, the AnswerAreaModel list, answers, raw
 * writing JSON and two points. Only pageFinished can change after loading.
 */
package com.youdao.robolibrary.model;

import com.google.gson.JsonElement;

import java.util.List;

/**
 * 一页作业纸的数据：图片、作答区域、已有的答案和笔迹、校准点
 */
public class PaperDataModel {
    private int bookId;
    private String bookTitle;
    private long sectionId;
    private int pageId;
    private String image;
    /**
     * Stays null if the data carried no areas, so callers should check before iterating.
     */
    private List<AnswerAreaModel> answerAreas;
    private List<AnswerModel> answers;
    /**
     * Kept as a raw Gson JsonElement, so its shape is not checked here and callers parse it
     * themselves.
     */
    private JsonElement writings;
    /**
     * May be null if the data had no offset, like every object field here.
     */
    private PointBean offset;
    // 右上角校准圆点，r 为半径
    private PointBean topRight;
    private boolean pageFinished;

    public int getBookId() {
        return bookId;
    }

    public String getBookTitle() {
        return bookTitle;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getPageId() {
        return pageId;
    }

    public String getImage() {
        return image;
    }

    public List<AnswerAreaModel> getAnswerAreas() {
        return answerAreas;
    }

    public List<AnswerModel> getAnswers() {
        return answers;
    }

    public JsonElement getWritings() {
        return writings;
    }

    public PointBean getOffset() {
        return offset;
    }

    public PointBean getTopRight() {
        return topRight;
    }

    public boolean isPageFinished() {
        return pageFinished;
    }

    public void setPageFinished(boolean pageFinished) {
        this.pageFinished = pageFinished;
    }

    /**
     * Shared by offset and topRight. It has getters only, and any of x, y and r stays 0 when
     * absent from the data.
     */
    public static class PointBean {
        private int x;
        private int y;
        private int r;

        public int getX() {
            return x;
        }

        public int getY() {
            return y;
        }

        public int getR() {
            return r;
        }
    }
}
