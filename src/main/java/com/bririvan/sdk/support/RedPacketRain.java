/*
 * Runs a falling-packet animation on the main thread. initPool fills a shared pool with up to 20
 * sized ImageViews built from a locally cached image. start schedules a repeating task that takes
 * views from the pool, adds each at a random x in a FrameLayout and animates it down the screen,
 * and a finished fall sends the view back to the pool. destroy cancels the schedule and animations
 * and offers every child of the container back to the pool. The pool, the on-screen counter and
 * the Random are static and shared by all instances, while timing and screen size belong to the
 * instance. initPool must have filled the pool before start, which gives up on an empty pool.
 */
package com.bririvan.sdk.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bririvan.sdk.platform.utils.OpenUtils;
import com.bririvan.sdk.util2.CommonUtils;
import com.bririvan.sdk.util2.ImageLoader;
import com.bririvan.sdk.util2.Logger;

import java.io.File;
import java.util.Random;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

import app.view.monitor.ViewRemoveMonitor;

// 用于控制红包雨的业务管理类
public class RedPacketRain extends Handler {

    // 将红包的View进行缓存，达到重复使用的效果
    public static LinkedBlockingQueue<View> viewPool = new LinkedBlockingQueue<>(30);

    // 控制已经在屏幕中显示的红包的个数
    public static AtomicInteger shownCount = new AtomicInteger(0);

    // 控制红包View的随机位置
    public static Random random = new Random();

    // 声明红包下坠的动画时长
    public int fallDuration = 4000;

    // 声明红包之间的时间间隔
    public int spawnInterval = 350;

    // 声明当前屏幕的宽高
    public int screenWidth = 0;
    /**
     * Both stay 0 until start reads the device metrics; dropPacket uses screenWidth to bound the
     * random x and screenHeight as the end translation of each fall.
     */
    public int screenHeight = 0;

    // 标记红包雨是否停止
    public boolean stopped = false;

    // 使用主线程Looper的无参构造
    public RedPacketRain() {
        // Bound to the main Looper, so the spawn Runnable posted by start runs on the UI thread
        // whatever thread posts it.
        super(Looper.getMainLooper());
    }

    // 静态内部类的单例模式
    public static class InstanceHolder {
        /**
         * Built when the holder class is first loaded, which the JVM does once and thread-safely
         * on the first getInstance call.
         */
        public static final RedPacketRain instance = new RedPacketRain();

        public static RedPacketRain getInstance() {
            return instance;
        }
    }

    // 定义公共的静态方法返回单例
    public static RedPacketRain getInstance() {
        return InstanceHolder.getInstance();
    }

    // 初始化View对象池
    public void initPool(Context context) {
        try {
            // 上下文和View对象池不能为null
            if (context == null || viewPool == null) {
                Logger.logError("红包雨初始化失败,Context 对象为空");
                return;
            }

            // 获取View对象池的当前大小即数量
            int poolSize = viewPool.size();

            // 控制View对象池的的最大数量只能是20个
            if (poolSize >= 20) {
                // The pool is topped up only to 20 even though the queue can hold 30, so a second
                // call after a full fill does nothing.
                Logger.logError("红包雨初始化取消,View对象池已存在: " + poolSize + " 个红包图片");
                return;
            }

            // 从本地拿到已经缓存好的红包图片资源
            File file = ImageCache.getRedPacketFile(context);
            // A missing or zero-length cached image aborts the fill, since every packet view loads
            // from this one file.
            boolean videoExist = file.exists() && file.length() > 0;
            if (!videoExist) {
                Logger.logError("红包雨初始化失败,本地红包图片不存在");
                return;
            }

            // 开始初始化View对象池的大小
            Logger.logDebug("红包雨初始化View对象池大小: " + poolSize);

            // 给View对象池填充View对象
            for (int position = poolSize; position < 20; position++) {
                // Starts at the current size so only the shortfall is created: with 12 pooled
                // views the loop runs for positions 12 to 19 and adds 8; a null from
                // createPacketView is skipped and leaves the pool one short.
                View view = createPacketView(context, file);
                if (view != null) {
                    viewPool.offer(view);
                }
            }
        } catch (Throwable throwable) {
            Logger.logError("红包雨初始化异常: " + throwable);
        }
    }

    // 开始固定频率生成红包View的方法
    public void start(final Context context, final FrameLayout container) {
        try {
            // 当容器或Context为空时，不支持红包雨
            if (context == null || container == null || shownCount == null) {
                Logger.logError("红包雨容器或Context为空,无法启动红包雨");
                return;
            }

            // 如果View对象池为null或者大小为0时，不支持红包雨
            if (viewPool == null || viewPool.isEmpty()) {
                // Without pooled views the scheduled task would have nothing to drop, so the run
                // is not started and the container stays hidden.
                Logger.logError("红包雨对象池为空(本地图片缺失),取消展示");
                return;
            }

            // 初始化操作
            stopped = false;
            // Resets state from an earlier run: the counter is static, and a destroyed run leaves
            // stopped true, which would make onPacketLanded skip recycling.
            shownCount.set(0);

            // 计算当前屏幕的宽高
            screenWidth = OpenUtils.getScreenWidth(context);
            screenHeight = OpenUtils.getScreenHeight(context);

            // 如果当前设备为竖屏时，下坠时长和红包间隔要长一些
            if (OpenUtils.isVertical(context)) {
                // Portrait uses a 4000 ms fall and 350 ms spacing, landscape 2000 ms and 200 ms.
                fallDuration = 4000;
                spawnInterval = 350;
            } else {
                fallDuration = 2000;
                spawnInterval = 200;
            }

            // 开启定时添加红包View到指定页面布局的方法
            postDelayed(new Runnable() {
                // First runs 200 ms after start, then reposts itself every spawnInterval ms until
                // destroy clears the handler's queue.
                @Override
                public void run() {
                    // Caps visible packets at 20, matching what initPool creates; at the cap the
                    // tick drops nothing but still reposts, so spawning resumes as packets land.
                    try {
                        // 获取当前屏幕的红包个数
                        AtomicInteger internalShownCount = getShownCount();

                        // 当红包个数小于20个时才生成红包
                        if (internalShownCount.get() < 20) {
                            // 红包View下坠
                            dropPacketOf(RedPacketRain.this, container);
                        }

                        // 按照红包出现的间隔进行定时操作
                        postDelayed(this, getSpawnInterval(RedPacketRain.this));
                    } catch (Throwable throwable) {
                        Logger.logError("红包雨定时新增异常: " + throwable);
                    }
                }
            }, 200);
            // 显示红包雨页面
            CommonUtils.showView(container);
        } catch (Throwable throwable) {
            Logger.logError("红包雨启动异常: " + throwable);
        }
    }

    // 停止红包雨并回收所有View到View对象池的方法
    public void destroy(FrameLayout container) {
        try {
            // 首先标记停下红包雨，并移除所有的任务
            stopped = true;
            // A null token clears every pending message and Runnable on this handler, including
            // the self-reposting spawn task.
            removeCallbacksAndMessages(null);
            if (container != null) {
                // 反向遍历移除所有的红包View
                for (int index = container.getChildCount() - 1; index >= 0; index--) {
                    // The loop walks from the last child down, so removing a child never shifts
                    // the index of one not yet visited.
                    View view = container.getChildAt(index);
                    if (view != null) {
                        // 先清理动画，然后再移除view然后放入View对象池中
                        view.animate().setListener(null).cancel();
                        // The animation was cancelled just before, so its end action never runs
                        // and the view is not recycled a second time.
                        ViewRemoveMonitor.reportRemoveOffMainThread(
                                container,
                                "com.bririvan.sdk.h.m#b(Landroid/widget/FrameLayout;)V:223 -> android.widget.FrameLayout#removeView(Landroid/view/View;)V");
                        container.removeView(view);
                        if (viewPool != null) {
                            // offer returns false rather than blocking when the 30-slot queue is
                            // full, so any view beyond that is simply dropped.
                            viewPool.offer(view);
                        }
                    }
                }
                // 清除FrameLayout中的所有View
                ViewRemoveMonitor.reportRemoveOffMainThread(
                        container,
                        "com.bririvan.sdk.h.m#b(Landroid/widget/FrameLayout;)V:230 -> android.widget.FrameLayout#removeAllViews()V");
                container.removeAllViews();
            }

            // 最后隐藏红包雨页面并重置当前屏幕红包个数为0
            CommonUtils.hideView(container);
            // Zeroed outright rather than per view, because cancelled animations never reach
            // recycleView to decrement it.
            shownCount.set(0);
        } catch (Throwable throwable) {
            Logger.logError("销毁红包雨时发生异常: " + throwable);
        }
    }

    // 获取红包之间的时间间隔
    public static int getSpawnInterval(RedPacketRain redPacketRain) {
        return redPacketRain.spawnInterval;
    }

    // 获取当前屏幕红包个数
    public static AtomicInteger getShownCount() {
        return shownCount;
    }

    // 开始生成红包View并开启下坠动画
    public static void dropPacketOf(final RedPacketRain manager, final FrameLayout container) {
        // Static bridge used by the spawn Runnable in start; it forwards to dropPacket on the
        // given instance.
        manager.dropPacket(container);
    }

    // 红包View下坠的核心实现方法
    public final void dropPacket(final FrameLayout container) {
        try {
            // 从对象池中获取View对象
            final View view = pollView();

            // View对象为空或者容器为空时，不进行处理
            if (view == null || container == null) {
                // An empty pool yields null here, so a tick under the cap adds nothing until some
                // view is recycled.
                return;
            }

            // 获取View对象的宽度大小
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Relies on createPacketView having set explicit pixel LayoutParams on the view.
            int viewWidth = params.width;

            // 随机生成红包View的X轴坐标
            int xPos = screenWidth - viewWidth;
            // nextInt needs a positive bound, so a packet at least as wide as the screen is pinned
            // to x 0; e.g. a 1080 px screen and a 120 px packet give a bound of 960 and x from 0
            // to 959.
            xPos = xPos > 0 ? random.nextInt(xPos) : 0;
            view.setTranslationX(xPos);
            // Reset because a pooled view keeps the translationY from its previous fall.
            view.setTranslationY(0f);

            // 将动态生成的红包View添加到对应的FrameLayout中
            container.addView(view);

            // 当前屏幕的红包数量+1
            shownCount.incrementAndGet();

            // 开启红包View下坠的属性动画
            // The packet falls linearly from the top to screenHeight. withEndAction runs only when
            // the animation completes, not when it is cancelled.
            view.animate()
                    .translationY(screenHeight)
                    .setDuration(fallDuration)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(
                            () ->
                                    onPacketLanded(
                                            container,
                                            view))
                    .start();
        } catch (Throwable throwable) {
            Logger.logError("红包雨页面追加view并开启动画异常: " + throwable);
        }
    }

    // 红包View下坠结束后的回调方法
    private void onPacketLanded(FrameLayout container, View view) {
        // Skipped after destroy, which returns the views to the pool itself.
        if (!stopped) {
            recycleView(container, view);
        }
    }

    // 将view从容器中移除后放入对象池,并更新当前已展示数量
    public final void recycleView(FrameLayout container, View view) {
        try {
            if (view != null) {
                // 清理动画,防止泄漏
                view.animate().setListener(null).cancel();

                // 从 FrameLayout 移除
                if (container != null) {
                    ViewRemoveMonitor.reportRemoveOffMainThread(
                            container,
                            "com.bririvan.sdk.h.m#b(Landroid/widget/FrameLayout;Landroid/view/View;)V:173 -> android.widget.FrameLayout#removeView(Landroid/view/View;)V");
                    container.removeView(view);
                } else {
                    // Without a container the view is detached from whatever parent it has,
                    // because addView throws for a view that still has a parent.
                    CommonUtils.removeFromParent(view);
                }

                // 再次缓存该view,以供复用
                if (viewPool != null) {
                    viewPool.offer(view);
                }
            }

            // 已展示数量大于0时减1
            if (shownCount.get() > 0) {
                // Guarded so an extra recycle call cannot push the count below zero.
                shownCount.decrementAndGet();
            }
        } catch (Throwable throwable) {
            Logger.logError("红包雨回收View异常: " + throwable);
        }
    }

    // 从对象池中获取到一个View对象
    public final View pollView() {
        if (viewPool != null && !viewPool.isEmpty()) {
            return viewPool.poll();
        }
        return null;
    }

    // 创建一个真正的红包View对象
    public final View createPacketView(Context context, File file) {
        try {
            ImageView imageView = new ImageView(context);

            // 随机生成红包的宽度，范围为40dp到49dp
            int width = random.nextInt(10) + 40;
            // The random 40 to 49 dp width is converted to pixels before the height is derived
            // from it.
            width = OpenUtils.dp2px(context, width);
            // Keeps a 120:204 aspect; e.g. 45 dp at 3x density is 135 px, giving 135 × 204 / 120 =
            // 229.5, truncated to 229 px.
            int height = (int) (width * 204f / 120f);

            // 根据红包的宽高比例将真正的图片缓存资源绘制到ImageView中
            ImageLoader.loadInto(context, imageView, width, height, file);

            // 设置红包View的宽高，比例为120:204
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height);
            imageView.setLayoutParams(params);

            return imageView;
        } catch (Throwable throwable) {
            Logger.logError("红包雨ImageView创建异常: " + throwable);
        }
        // Null on any failure; initPool skips nulls, so the pool ends up that many views short.
        return null;
    }
}
