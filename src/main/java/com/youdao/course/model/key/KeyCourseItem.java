/*
 * Models one course in a key-notes list: its id, name, overdue and review flags, its lessons, and
 * whether its row is expanded. getChildSize turns the lessons and their collected entries into a
 * single child count. setIsisReview writes the flag that getIsReview reads.
 */
package com.youdao.course.model.key;

import java.util.List;

public class KeyCourseItem {
    private String courseId;
    private String courseName;
    private boolean isOverdue;
    private boolean isReview;
    private List<KeyCourseLessonInfo> lessonList;
    private boolean isExpanded;

    public KeyCourseItem() {
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public boolean getIsOverdue() {
        return isOverdue;
    }

    public void setIsOverdue(boolean isOverdue){
        this.isOverdue = isOverdue;
    }

    public boolean getIsReview(){
        return isReview;
    }

    public void setIsisReview(boolean isisReview) {
            this.isReview = isisReview;
        }

    public List<KeyCourseLessonInfo> getLessonList() {
        return lessonList;
    }

    public void setLessonList(List<KeyCourseLessonInfo> lessonList) {
        this.lessonList = lessonList;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * 重点笔记条数 = 当前课程下所有课节的重点笔记条数 + 课节数量
     */
    public int getChildSize() {
        // Example: two lessons holding 3 and 0 collected entries give 2 + 3 + 0 = 5. A null lesson
        // list gives 0, and an empty list also gives 0.
        int size = 0;
        if(lessonList != null){
            size = size + lessonList.size();
            for (int i=0;i<lessonList.size();i++) {
                // Each lesson must return a non-null collect list, because its size is read with
                // no null check.
                size = size + lessonList.get(i).getCollectList().size();
            }
        }
        return size;

    }

}
