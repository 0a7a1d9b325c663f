/*
 * Serializable node of a course schedule tree: the level string separates course-level nodes from
 * child lessons, list holds a node's children and invisibleChildren holds a second child list, and
 * lesson nodes also carry playback, timing, quiz, exam, link and download fields. Every field is
 * filled through plain setters, and no method here builds or walks the tree. The few derived
 * checks each read a single field: isLive reads status, isChildLesson reads level, and
 * needMoreTabs reads depth, which callers must set because nothing here computes it.
 */
package com.youdao.course.model.course;

import com.youdao.course.model.download.CourseDownload;

import java.io.Serializable;
import java.util.List;

public class ScheduleInfo2 implements Serializable {

    /**
     * Level codes are compared by string equality in isChildLesson. "0", "1" and "2" mark
     * course-level nodes, while "3" and any other value, including null, count as a child lesson.
     */
    public final static String LEVEL_0 = "0";
    public final static String LEVEL_1 = "1";
    public final static String LEVEL_2 = "2";
    public final static String LEVEL_3 = "3";

    /**
     * Java serialization checks this fixed id, so changing it makes instances written earlier fail
     * to deserialize.
     */
    private static final long serialVersionUID = -2483307206894111415L;
    private String id;
    private String level;
    private String title;
    /**
     * planNum, doneNum and progress are stored independently; nothing in this class derives
     * progress from the two counts.
     */
    private int planNum;
    private int doneNum;
    private int progress;
    private int progressStatus;
    /**
     * 内部节点的子节点列表
     */
    private List<ScheduleInfo2> list;

    /**
     * Public and also exposed through a getter and setter; it is kept apart from list, and no
     * method here moves nodes between the two lists.
     */
    public List<ScheduleInfo2> invisibleChildren;


    /**
     * 课程关联树状图中，具体到课时需补齐的内容
     */
    private int type; //课程节点类型
    private String subTitle;
    /**
     * Holds one of the STATUS_* codes; only isLive reads it, and only for the STATUS_LIVING value.
     */
    private int status;
    /**
     * Download record for this node's video, separate from the downloaded flag, which is set on
     * its own.
     */
    private CourseDownload video;
    private String demoVideo;
    private long startTime;
    private long endTime;
    private long validTime;
    private long expireTime;
    private String material;
    private String quizId; // 用于题库
    private String examId; // 用于模考
    private String url;  // URL_JUMPER 链接跳转地址
    private String qqGroupVerify;
    private String msg;

    private String liveId;

    private String courseTitle; // 记录上级课程标题
    /**
     * 判断选中该条目，仅内部使用
     */
    private boolean currentPlaying = false;

    private boolean downloaded = false;

    private boolean isSelected = false;

    public String getId() {
        return id;
    }

    public String getLevel() {
        return level;
    }

    public String getTitle() {
        return title;
    }

    public int getPlanNum() {
        return planNum;
    }

    public int getDoneNum() {
        return doneNum;
    }

    public int getProgress() {
        return progress;
    }

    public List<ScheduleInfo2> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public int getStatus() {
        return status;
    }

    public CourseDownload getVideo() {
        return video;
    }

    public String getDemoVideo() {
        return demoVideo;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getValidTime() {
        return validTime;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getMaterial() {
        return material;
    }

    public String getQuizId() {
        return quizId;
    }

    public String getExamId() {
        return examId;
    }

    public String getUrl() {
        return url;
    }

    public String getQqGroupVerify() {
        return qqGroupVerify;
    }

    public String getMsg() {
        return msg;
    }

    public String getLiveId() {
        return liveId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getProgressStatus() {
        return progressStatus;
    }

    public void setProgressStatus(int progressStatus) {
        this.progressStatus = progressStatus;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlanNum(int planNum) {
        this.planNum = planNum;
    }

    public void setDoneNum(int doneNum) {
        this.doneNum = doneNum;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setList(List<ScheduleInfo2> list) {
        this.list = list;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setVideo(CourseDownload video) {
        this.video = video;
    }

    public void setDemoVideo(String demoVideo) {
        this.demoVideo = demoVideo;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setValidTime(long validTime) {
        this.validTime = validTime;
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setQqGroupVerify(String qqGroupVerify) {
        this.qqGroupVerify = qqGroupVerify;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public List<ScheduleInfo2> getInvisibleChildren() {
        return invisibleChildren;
    }

    public void setInvisibleChildren(List<ScheduleInfo2> invisibleChildren) {
        this.invisibleChildren = invisibleChildren;
    }

    public boolean isCurrentPlaying() {
        return currentPlaying;
    }

    public void setCurrentPlaying(boolean currentPlaying) {
        this.currentPlaying = currentPlaying;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getCourseTitle() {
        return courseTitle;
    }

    public void setCourseTitle(String courseTitle) {
        this.courseTitle = courseTitle;
    }

    /**
     * True only for status 4; for example STATUS_LIVE_UNSTART (3) and STATUS_LIVE_END (5) both
     * give false.
     */
    public boolean isLive() {
        return status == STATUS_LIVING;
    }


    /**
     * 判断是不是小课时
     *
     * @return true, 是小课时; false, 是课程(单课程，大课程, 直播)
     */
    public boolean isChildLesson() {
        // Calling equals on the constants keeps a null level from throwing. For example, level "3"
        // matches none of the three and returns true, "1" returns false, and null returns true.
        return !(LEVEL_1.equals(level) || LEVEL_2.equals(level) || LEVEL_0.equals(level));
    }

    /**
     0-内部在线播放
     1-录播，外部跳转
     2-题库
     3-学习材料
     4-模考
     5-qq群加入
     6-通过URL跳转
     7-弹窗提示
     */
    public static final int LIVE_VIDEO = 0;
    public static final int RECORD_PLAYLIST = 1;
    public static final int TIKU_TEST = 2;
    public static final int MATERIAL = 3;
    public static final int MOKAO_TEST = 4;
    public static final int QQ_GROUP_ADD = 5;
    public static final int URL_JUMPER = 6;
    public static final int ALERT_DIALOG = 7;


    public static final int PROGRESS_UNLEARN = 0;
    public static final int PROGRESS_LEARNING = 1;
    public static final int PROGRESS_LEARNED = 2;
    /**
     * 在线, 已公布
     */
    public static final int STATUS_ONLINE = 0;
    /**
     * 课节离线，不展示
     */
    public static final int STATUS_OFFLINE = 1;
    /**
     * 过期
     */
    public static final int STATUS_EXPIRE = 2;
    /**
     * 未开播
     */
    public static final int STATUS_LIVE_UNSTART = 3;
    /**
     * 正在开播
     */
    public static final int STATUS_LIVING = 4;
    /**
     * 直播已结束
     */
    public static final int STATUS_LIVE_END = 5;

    /**
     * Tree depth of this node; only needMoreTabs reads it, and it stays 0 until setDepth is
     * called.
     */
    private int depth;

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    /**
     * True for depth 3 and above: depth 2 gives false and depth 3 gives true.
     */
    public boolean needMoreTabs(){
        return depth >2;
    }
}
