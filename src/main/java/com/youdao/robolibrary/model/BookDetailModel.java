/*
 * A named book with one root BookTreeBean whose children are of the same type, so the tree can
 * nest to any depth. Only depth is writable, and it stays 0 on every node until something sets it.
 */
package com.youdao.robolibrary.model;

import java.util.List;

/**
 * 练习册详情：书名与章节树（根节点）
 */
public class BookDetailModel {
    private String name;
    private BookTreeBean tree;

    public String getName() {
        return name;
    }

    public BookTreeBean getTree() {
        return tree;
    }

    public static class BookTreeBean {
        private long id;
        private String name;
        private int questionCount;
        private int finishCount;
        /**
         * Stays null for a node whose data carried no children, so a tree walk must check it
         * before recursing.
         */
        private List<BookTreeBean> children;
        // 在树中的层级，本地展开时设置
        private int depth;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getQuestionCount() {
            return questionCount;
        }

        public int getFinishCount() {
            return finishCount;
        }

        public List<BookTreeBean> getChildren() {
            return children;
        }

        public int getDepth() {
            return depth;
        }

        public void setDepth(int depth) {
            this.depth = depth;
        }
    }
}
