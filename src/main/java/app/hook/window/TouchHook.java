/*
 * Detects taps that the reading page's root layout never received, and reports them with
 * diagnostic context. onDispatchTouchEvent handles DOWN, UP and CANCEL. On DOWN it records the
 * touch into the shared TouchState singleton and opens a five-second counting window. On UP it
 * checks TouchState.readContainerReceivedDown, which this class only reads and clears, and counts
 * misses. After three misses it walks the touch target chain by reflection, bundles the recent
 * touch history and callback names, and sends everything through Analytics. recordActivityTouch
 * and recordCallbackName fill the tail history and the callback list that go into that report.
 */
package app.hook.window;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.evveza.adreader.activity.ReadActivity;
import com.evveza.common.YYLog;
import com.evveza.common.io.YYFileUtils;
import com.evveza.common.util.Util;

import java.io.File;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import app.core.module.stat.trace.Analytics;
import app.ad.core.AppContext;

/**
 * 页面，点击处理&上报
 */
public class TouchHook {
    private static final String TAG = "window_hook";
    /**
     * Start of the current five-second counting window, in wall-clock milliseconds; a DOWN sets it
     * only when turnPageFailCount is 0.
     */
    private long lastTouchTime;
    //mFirstTouchTarget 字段，通过反射获取，用于查询当前点击的最深层Touch View
    private static Field firstTouchTargetField;
    //TouchTarget.child 字段，通过反射获取，用于取出TouchTarget对应的View
    private static Field touchChildField;
    //Activity引用
    private final WeakReference<Activity> activityRef;
    //根视图引用
    private WeakReference<ViewGroup> decorViewRef;
    //统计阅读页事件失败次数
    private int turnPageFailCount = 0;

    /**
     * The activity and decor view are held weakly, so the hook does not keep a finished activity
     * reachable. When the activity or its window is null, decorViewRef stays null and
     * findDeepestTouchView returns null.
     */
    public TouchHook(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
        if (activity != null && activity.getWindow() != null) {
            this.decorViewRef = new WeakReference<>((ViewGroup) activity.getWindow().getDecorView());
        }
    }

    /**
     * 上报点击事件未被阅读页接收的统计
     */
    private void uploadTouchFailure(float upX, float upY) {
        // Any exception while gathering data or serializing it is printed and swallowed, so it
        // does not propagate into touch dispatch.
        try {
            TouchState touchState = TouchState.getInstance();
            String appInfo = null;
            String readerInfo = null;

            // The two ad strings are read only when the activity is a ReadActivity; otherwise both
            // stay null and are sent as empty strings.
            if (activityRef.get() instanceof ReadActivity) {
                ReadActivity readActivity = (ReadActivity)activityRef.get();
                appInfo = readActivity.getScreenAdInfo();
                readerInfo = readActivity.getBannerAdInfo();
            }

            // 获取最深的接收touch的view
            View deepView = findDeepestTouchView();

            // 生成上报信息
            HashMap<String, Object> touchFailInfo = new HashMap<>();
            // head holds up to three dispatch-level taps and tail holds up to three activity-level
            // taps. Both lists store copies, so later touches do not change what is reported.
            touchFailInfo.put("callbacks", touchState.callbackNames);
            touchFailInfo.put("head", touchState.recentUpTouches);
            touchFailInfo.put("tail", touchState.recentGestureTouches);
            // target is left out when no touch target could be read, for example when the
            // reflective lookup failed.
            if (deepView != null) {
                touchFailInfo.put("target", collectViewInfo(deepView));
            }
            appendAdInfo(touchFailInfo, appInfo, readerInfo);
            // 上报数据
            Analytics.getInstance().reportEvent("", Util.Gson.toJson(touchFailInfo), appInfo == null ? "" : appInfo,
                    readerInfo == null ? "" : readerInfo, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void appendAdInfo(HashMap<String, Object> touchFailInfo, String appInfo, String readerInfo) {
    }

    /**
     * 获取指定view的控件树关联信息
     */
    private Map<String, Object> collectViewInfo(View v) {
        // Position and size are flattened to strings such as "120*340" and "1080*200", which keeps
        // the report a flat JSON map.
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        Map<String, Object> info = new HashMap<>();
        info.put("id", v.getId());
        info.put("lx*ly", loc[0] + "*"+ loc[1]);
        info.put("w*h", v.getWidth() + "*"+ v.getHeight());
        info.put("class", v.getClass().getName());
        return info;
    }

    /**
     * 读取mFirstTouchTarget字段，找到当前点击的最深层Touch View
     */
    private View findDeepestTouchView() {
        // Returns null when the reflected fields are unavailable or the decor view has already
        // been collected.
        if (!initReflectionFields() || decorViewRef == null || decorViewRef.get() == null) {
            return null;
        }

        ViewGroup decorView = decorViewRef.get();
        View current = findTouchChild(decorView);

        // 遍历树直到找到最深层
        View deepest = current;
        // Each ViewGroup's mFirstTouchTarget names the child that is receiving the gesture, so
        // following one child after another walks down the path of the touch. The walk stops at
        // the first view that is not a ViewGroup, or at a ViewGroup with no target. If the decor
        // view itself has no target, current is null, the loop ends at once and null is returned.
        while (true) {
            View next = null;
            if (deepest instanceof ViewGroup) {
                next = findTouchChild((ViewGroup) deepest);
            }
            if (next == null) break;
            deepest = next;
        }
        return deepest;
    }

    /**
     * 读取mFirstTouchTarget字段，找到本层级中接收当前点击的Touch View
     */
    private View findTouchChild(ViewGroup parent) {
        // Only the first TouchTarget in the chain is read, so with several pointers down only one
        // child is followed. Read failures are printed and yield null.
        try {
            // 获取 mFirstTouchTarget (TouchTarget)
            Object firstTarget = firstTouchTargetField.get(parent);
            if (firstTarget != null) {
                // 从 TouchTarget 获取 child
                Object child = touchChildField.get(firstTarget);
                return child instanceof View ? (View) child : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Looks the fields up once and caches them in statics shared by all hooks. If the ViewGroup
     * field lookup fails, that field stays null and the lookup is retried on every call. If only
     * the child lookup fails, the first field is kept, so nothing is retried and the method
     * returns false from then on.
     */
    private boolean initReflectionFields() {
        if (firstTouchTargetField == null) {
            try {
                firstTouchTargetField = Class.forName("android.view.ViewGroup").getDeclaredField("mFirstTouchTarget");
                firstTouchTargetField.setAccessible(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (firstTouchTargetField != null) {
                    // 获取 TouchTarget 类型和它的 child 字段
                    touchChildField = firstTouchTargetField.getType().getDeclaredField("child");
                    touchChildField.setAccessible(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return firstTouchTargetField != null && touchChildField != null;
    }

    private static void saveReportFile(HashMap touchFailInfo) {
        //保存上报内容到文件，用于分析
        File adFile = YYFileUtils.getFile(AppContext.getContext(), "YYHook/touch_hook.log");
        if (adFile != null) {
            YYFileUtils.writeStrFile(adFile, Util.Gson.toJson(touchFailInfo));
        }
    }

    /**
     * On DOWN, the passed coordinates are stored as the down position, together with the event's
     * local coordinates; on UP they are stored as the up position.
     */
    public void onDispatchTouchEvent(int action, float upX, float upY, int curHash, MotionEvent ev) {
        if (action == MotionEvent.ACTION_DOWN) {
            TouchState.TouchInfo touchInfo = TouchState.getInstance().getTouchInfo();
            touchInfo.reset();
            touchInfo.hash = curHash;
            touchInfo.downTime = System.currentTimeMillis();
            touchInfo.downX = upX;
            touchInfo.downY = upY;
            touchInfo.downLocalX = ev.getX();
            touchInfo.downLocalY = ev.getY();
            // Example: the window opened at t=0. A DOWN at t=6000 is more than 5000 ms later, so
            // the count drops to 0 and the next check restarts the window at 6000.
            if (System.currentTimeMillis() - lastTouchTime > 5000) {
                // 距统计起点超过5秒，清空失败次数，重新统计
                turnPageFailCount = 0;
            }
            if (turnPageFailCount == 0) {
                //记录本轮统计的起始时间
                lastTouchTime = System.currentTimeMillis();
            }

            boolean readContainerReceivedDown = TouchState.getInstance().tailCallbackReceivedDown;
        } else if (action == MotionEvent.ACTION_UP) {
            TouchState.TouchInfo touchInfo = TouchState.getInstance().getTouchInfo();
            touchInfo.upHash = curHash;
            touchInfo.upTime = System.currentTimeMillis();
            touchInfo.upX = upX;
            touchInfo.upY = upY;
            touchInfo.upLocalX = ev.getX();
            touchInfo.upLocalY = ev.getY();
            TouchState.getInstance().addRecentUpTouch(touchInfo);

            YYLog.logD(TAG, "dispatchTouchEvent: 阅读页根布局是否接收到事件：" + TouchState.getInstance().readContainerReceivedDown); // 如果未调用，存在拦截
            // A miss is counted only while inside the window. Misses on UPs at 1 s, 2 s and 3 s
            // after the window start bring the count to 3 and trigger one report; the count then
            // returns to 0 and the next DOWN opens a new window.
            if (!TouchState.getInstance().readContainerReceivedDown) {
                if (System.currentTimeMillis() - lastTouchTime < 5000) {
                    //统计5秒内阅读页根布局未接收到事件的次数
                    turnPageFailCount++;
                    YYLog.logD(TAG, "dispatchTouchEvent: turnPageFailCount：" + turnPageFailCount);
                }
                // 失败达到3次时上报
                if (turnPageFailCount >= 3) {
                    turnPageFailCount = 0;
                    YYLog.logD(TAG, "dispatchTouchEvent: 达到上报条件，采集信息并发起上报：");
                    uploadTouchFailure(upX, upY);
                }
            } else {
                // A tap that was received clears the count, so only misses with no received tap
                // between them lead to a report.
                turnPageFailCount = 0;
            }
        }

        // UP或CANCEL事件后重置标志
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            TouchState.getInstance().readContainerReceivedDown = false;
            TouchState.getInstance().tailCallbackReceivedDown = false;
        }
    }

    /**
     * Records the same gesture at a second point into the separate eventTouchInfo record and sets
     * tailCallbackReceivedDown on DOWN. The hash stored is the MotionEvent object's hashCode. A
     * report then holds this tail list beside the dispatch-level head list.
     */
    public void recordActivityTouch(float x, float y, MotionEvent ev) {
        TouchState touchState = TouchState.getInstance();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            TouchState.getInstance().tailCallbackReceivedDown = true;
            TouchState.TouchInfo touchInfo = touchState.getEventTouchInfo();
            touchInfo.reset();
            touchInfo.hash = ev.hashCode();
            touchInfo.downTime = System.currentTimeMillis();
            touchInfo.downX = x;
            touchInfo.downY = y;
            touchInfo.downLocalX = ev.getX();
            touchInfo.downLocalY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            TouchState.TouchInfo touchInfo = touchState.getEventTouchInfo();
            touchInfo.upHash = ev.hashCode();
            touchInfo.upTime = System.currentTimeMillis();
            touchInfo.upX = x;
            touchInfo.upY = y;
            touchInfo.upLocalX = ev.getX();
            touchInfo.upLocalY = ev.getY();
            touchState.addRecentGestureTouch(touchInfo);
        }
    }

    /**
     * Appends the callback's class name on every call to the list shared through TouchState. The
     * list is not trimmed here, and it is sent as callbacks in the report.
     */
    public void recordCallbackName(Window.Callback currentCallback) {
        // 记录收到事件的回调顺序，用于分析事件传递
        LinkedList<String> callbackNames = TouchState.getInstance().callbackNames;
        if (callbackNames != null) {
            callbackNames.add(currentCallback.getClass().getName());
        }
    }
}
