/*
 * Gson-mapped prompt record for one user, holding user id and date strings plus promptTimes and
 * times counters. The accessors come before the field declarations, but they read and write the
 * same public fields, so both routes see the same values.
 */
package user.reward;

import com.google.gson.annotations.SerializedName;

public class UserPrompt {
    public String getDate() {
        return date;
    }

    public int getTimes() {
        return times;
    }

    public int getPromptTimes() {
        return promptTimes;
    }

    public String getUserId() {
        return userId;
    }

    /**
     * The date is stored as given; nothing here parses it or checks its format.
     */
    public void setDate(String date) {
        this.date = date;
    }

    public void setPromptTimes(int promptTimes) {
        this.promptTimes = promptTimes;
    }

    public void setTimes(int times) {
        this.times = times;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @SerializedName("userId") public String userId;
    @SerializedName("date") public String date;
    @SerializedName("promptTimes") public int promptTimes;
    @SerializedName("times") public int times;
}
