// Stand-in for the robotpen SDK: the resource ids of its views library; its strings are in the
// app's resources (values/strings_robotpen.xml).
package cn.robotpen.views;

public final class R {
    public static final class string {
        public static final int robotpen_downloading = com.youdao.course.R.string.robotpen_downloading;
        public static final int robotpen_permission_request = com.youdao.course.R.string.robotpen_permission_request;
    }
}
