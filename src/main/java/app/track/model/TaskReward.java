/*
 * Report payload extending BaseReport that carries only a task id and a level id, serialized as
 * taskId and levelId. The getters and setters work on the same public fields.
 */
package app.track.model;

import com.google.gson.annotations.SerializedName;

import app.reader.data.model.user.track.base.BaseReport;

public class TaskReward extends BaseReport {
    @SerializedName("taskId") public int taskId;
    @SerializedName("levelId") public int levelId;

    public int getLevelId() {
        return levelId;
    }

    public int getTaskId() {
        return taskId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }
}
