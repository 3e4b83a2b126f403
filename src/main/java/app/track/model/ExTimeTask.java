/*
 * Report payload extending BaseReport with task, level and subtype integers plus an exTime string.
 * Every field is public and Gson-named, and the getters and setters read and write those same
 * fields without checks.
 */
package app.track.model;

import com.google.gson.annotations.SerializedName;

import app.reader.data.model.user.track.base.BaseReport;

public class ExTimeTask extends BaseReport {
    @SerializedName("taskId") public int taskId;
    @SerializedName("levelId") public int levelId;
    /**
     * Kept as a string; nothing here parses exTime or checks its format.
     */
    @SerializedName("exTime") public String exTime;
    @SerializedName("subType") public int subType;

    public String getExTime() {
        return exTime;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getSubType() {
        return subType;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setExTime(String exTime) {
        this.exTime = exTime;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
