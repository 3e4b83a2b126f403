/*
 * Report payload extending BaseReport that pairs a task and a level with a coinsField string and
 * an integer verifyValue. Each field is public and Gson-named, and its getter and setter pass
 * values straight through without validation, so writing the field directly and calling the setter
 * have the same effect.
 */
package app.track.model;

import com.google.gson.annotations.SerializedName;

import app.reader.data.model.user.track.base.BaseReport;

public class VerifyTask extends BaseReport {
    @SerializedName("taskId") public int taskId;
    @SerializedName("levelId") public int levelId;
    @SerializedName("coinsField") public String coinsField;
    /**
     * Falls back to 0 when the key is missing from the JSON.
     */
    @SerializedName("verifyValue") public int verifyValue;

    public String getCoinsField() {
        return coinsField;
    }

    public int getLevelId() {
        return levelId;
    }

    public int getTaskId() {
        return taskId;
    }

    public int getVerifyValue() {
        return verifyValue;
    }

    public void setCoinsField(String coinsField) {
        this.coinsField = coinsField;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setVerifyValue(int verifyValue) {
        this.verifyValue = verifyValue;
    }
}
