package app.wall.pool.loader;

/**
 * 信息流墙常量
 */
public interface WallConstants {

    //=============================日志=============================

    String ACTIVITY_TAG = "YYWallAct";

    //=============================日志=============================

}
