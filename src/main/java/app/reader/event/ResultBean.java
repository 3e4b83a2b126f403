/*
 * Holds a success flag, an extra string and a message, all set at construction and changeable
 * through setters.
 */
package app.reader.event;

public class ResultBean {

    private boolean isSuccess;

    private String extra;

    private String message;

    public ResultBean(boolean isSuccess, String extra, String message) {
        this.isSuccess = isSuccess;
        this.extra = extra;
        this.message = message;
    }

    public String getExtra() {
        return extra;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * The setter is named setSuccess while the field and getter use isSuccess.
     */
    public void setSuccess(boolean success) {
        isSuccess = success;
    }

}
