/*
 * Carries one page visit between Android components as a Parcelable. writeToParcel flattens the
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order. The map of extra params is written after a 0/1 presence flag, so a null map
 * survives the round trip. The server travels as a JSON string rather than as an object.
 */
package com.youdao.logstats.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * One visit of a page: its name, start and end time, extra params and the log server (as JSON).
 */
public class PageLog implements Parcelable {

    private int id;
    private String pageName;
    private long startTime;
    private long endTime;
    /**
     * Stored on its own: no setter derives it from startTime and endTime, so it matches endTime -
     * startTime only if the caller keeps them in step.
     */
    private long duration;
    private Map<String, String> extraParams;
    private String logServer;

    public PageLog() {
    }

    /**
     * Reads must mirror writeToParcel field for field; adding a field to one side without the
     * other shifts every later read.
     */
    protected PageLog(Parcel in) {
        id = in.readInt();
        pageName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        duration = in.readLong();
        // A flag of 1 means a map follows; with 0 the field stays null rather than becoming an
        // empty map.
        if (in.readInt() == 1) {
            extraParams = new HashMap<>();
            in.readMap(extraParams, String.class.getClassLoader());
        }
        logServer = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(pageName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeLong(duration);
        // Written before the map so the reader can tell a null map from an empty one.
        dest.writeInt(extraParams == null ? 0 : 1);
        if (extraParams != null) {
            dest.writeMap(extraParams);
        }
        dest.writeString(logServer);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PageLog> CREATOR = new Creator<PageLog>() {
        @Override
        public PageLog createFromParcel(Parcel in) {
            return new PageLog(in);
        }

        @Override
        public PageLog[] newArray(int size) {
            return new PageLog[size];
        }
    };

    public void setId(int id) {
        this.id = id;
    }

    public String getPageName() {
        return pageName;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    public void setExtraParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;
    }

    public String getLogServer() {
        return logServer;
    }

    public void setLogServer(String logServer) {
        this.logServer = logServer;
    }
}
