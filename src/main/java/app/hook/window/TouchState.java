/*
 * Process-wide singleton that holds the touch state shared by the window hook. It keeps the
 * in-progress dispatch-level and activity-level TouchInfo records, flags for whether the reading
 * container and the tail callback saw the current DOWN, the callback names seen, and two
 * three-entry histories of finished taps. Fields are public and are changed directly by callers;
 * apart from instance creation, nothing here is synchronized.
 */
package app.hook.window;

import android.view.Window;

import java.util.LinkedList;

/**
 * 页面点击事件的状态管理
 */
public class TouchState {
    private static TouchState instance;
    public int downHash, upHash; //当前识别的事件hash值
    public boolean initialFlag = true; //首次标记，取用一次后置为false
    public boolean readContainerReceivedDown = false; //默认认为拦截了，阅读页的根布局是否接受到DOWN事件
    public boolean tailCallbackReceivedDown = false; //尾部回调是否收到DOWN事件，用于判定事件是否被顶层view(例如窗口)拦截
    public LinkedList<String> callbackNames = new LinkedList<>(); // 当前收到的事件的回调，用于分析事件传递
    public TouchInfo touchInfo = new TouchInfo(); // dispatchTouchEvent 记录的点击事件
    public LinkedList<TouchInfo> recentUpTouches = new LinkedList<>(); //产生的点击事件的头部信息，包括阅读页接收到的事件，也有拦截的顶部事件
    private TouchInfo eventTouchInfo = new TouchInfo(); // 其他接收到的点击事件
    public LinkedList<TouchInfo> recentGestureTouches = new LinkedList<>(); //产生的点击事件的尾部信息，不一定接收到


    private TouchState() {}

    /**
     * Lazily creates the single instance; after reset(), the next call builds a fresh one with
     * default field values.
     */
    public static TouchState getInstance() {
        if (instance == null) {
            synchronized (WindowCallbackHook.class) {
                if (instance == null) {
                    instance = new TouchState();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true only on the first call for an instance, which flips initialFlag to false; later
     * calls return false until reset() and a new instance.
     */
    public boolean takeInitialFlag() {
        if (initialFlag) {
            initialFlag = false;
            return true;
        }
        return false;
    }

    /**
     * Hands out the same reused record and recreates it only if it is null. Callers reset and
     * refill it for each gesture, which is why the histories store copies.
     */
    public TouchInfo getEventTouchInfo() {
        if (eventTouchInfo == null) {
            eventTouchInfo = new TouchInfo();
        }
        return eventTouchInfo;
    }

    public TouchInfo getTouchInfo() {
        if (touchInfo == null) {
            touchInfo = new TouchInfo();
        }
        return touchInfo;
    }
    /**
     * These compare against the instance-level downHash and upHash, which are separate from the
     * hash fields inside TouchInfo.
     */
    public boolean isDownHash(int hashCode) {
        return hashCode == downHash;
    }
    public boolean isUpHash(int hashCode) {
        return hashCode == upHash;
    }
    /**
     * Only drops the static reference. Code that still holds the old instance keeps seeing its
     * state, while the next getInstance() returns a new one.
     */
    public void reset() {
        instance = null; //重建实例，重置状态
    }

    /**
     * Adds two names per call: the originalCallback class first, then the callback class.
     */
    public void recordCallbacks(Window.Callback callback, Window.Callback originalCallback) {
        // 记录收到事件的回调顺序，用于分析事件传递
        LinkedList<String> callbackNames = this.callbackNames;
        if (callbackNames != null) {
            callbackNames.add(originalCallback.getClass().getName());
            this.callbackNames.add(callback.getClass().getName());
        }
    }

    public static class TouchInfo {
        public int hash, upHash; //当前识别的事件hash值
        public long downTime, upTime;
        public float downX, downY; //摁下时，点击点x,y
        public float upX, upY; //抬起时，点击点x,y
        public float downLocalX, downLocalY; //摁下时，本地框架接收到的点击点x,y
        public float upLocalX, upLocalY; //抬起时，本地框架接收到的点击点x,y

        /**
         * A field-by-field copy, so history entries stay fixed while the live record is reset for
         * the next gesture.
         */
        public TouchInfo copy() {
            TouchInfo touchInfo = new TouchInfo();
            touchInfo.hash = this.hash;
            touchInfo.upHash = this.upHash;
            touchInfo.downTime = this.downTime;
            touchInfo.upTime = this.upTime;
            touchInfo.downX = this.downX;
            touchInfo.downY = this.downY;
            touchInfo.upX = this.upX;
            touchInfo.upY = this.upY;
            touchInfo.downLocalX = this.downLocalX;
            touchInfo.downLocalY = this.downLocalY;
            touchInfo.upLocalX = this.upLocalX;
            touchInfo.upLocalY = this.upLocalY;
            return touchInfo;
        }

        /**
         * Coordinates go to -1, and hashes and times go to 0, so a record whose UP never arrived
         * shows upTime 0 and up coordinates of -1.
         */
        public void reset() {
            this.hash = 0;
            this.upHash = 0;
            this.downTime = 0L;
            this.upTime = 0L;
            this.downX = this.downY = -1;
            this.upX = this.upY = -1;
            this.downLocalX = this.downLocalY = -1;
            this.upLocalX = this.upLocalY = -1;
        }
    }

    /**
     * Keeps at most three entries: when three are stored, the oldest is dropped before the copy is
     * appended, so the list holds the last three UPs, oldest first.
     */
    public void addRecentUpTouch(TouchInfo touchInfo) {
        if (recentUpTouches == null) {
            recentUpTouches = new LinkedList<>();
        }
        if (recentUpTouches.size() >= 3) {
            recentUpTouches.removeFirst();
        }
        recentUpTouches.addLast(touchInfo.copy());
    }

    /**
     * Applies the same three-entry rule as addRecentUpTouch, here for activity-level taps.
     */
    public void addRecentGestureTouch(TouchInfo touchInfo) {
        if (recentGestureTouches == null) {
            recentGestureTouches = new LinkedList<>();
        }
        if (recentGestureTouches.size() >= 3) {
            recentGestureTouches.removeFirst();
        }
        recentGestureTouches.addLast(touchInfo.copy());
    }

    public void setReadContainerReceivedDown(boolean readContainerReceivedDown) {
        this.readContainerReceivedDown = readContainerReceivedDown;
    }

    public void setTailCallbackReceivedDown(boolean tailCallbackReceivedDown) {
        this.tailCallbackReceivedDown = tailCallbackReceivedDown;
    }

}
