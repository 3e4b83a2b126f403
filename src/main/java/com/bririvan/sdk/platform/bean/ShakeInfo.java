package com.bririvan.sdk.platform.bean;

/**
 * 功能描述：定义摇一摇信息结构体
 */
public class ShakeInfo {
    /**
     * 加速度值
     */
    public float acceleratedSpeed = 0;
    /**
     * 角度
     */
    public int angle = 0;
    /**
     * 时间间隔
     */
    public int time = 3;

    /**
     * 功能描述：构造函数
     *
     * @param acceleratedSpeed 加速度值
     * @param angle            角度
     */
    public ShakeInfo(float acceleratedSpeed, int angle) {
        // The constructor sets only speed and angle. time keeps its field default of 3, and since
        // there is no setter, it changes only when the public field is assigned.
        this.acceleratedSpeed = acceleratedSpeed;
        this.angle = angle;
    }

    /**
     * 功能描述：获取acceleratedSpeed
     *
     * @return the acceleratedSpeed
     */
    public float getAcceleratedSpeed() {
        return acceleratedSpeed;
    }

    /**
     * 功能描述：获取angle
     *
     * @return the angle
     */
    public int getAngle() {
        return angle;
    }

    /**
     * 功能描述：获取time
     *
     * @return the time
     */
    public int getTime() {
        return time;
    }

    /**
     * 功能描述：toString方法
     */
    @Override
    public String toString() {
        return "ShakeInfo{" +
                "加速度值=" + acceleratedSpeed +
                ", 角度=" + angle +
                ", 时间间隔=" + time +
                '}';
    }
}
