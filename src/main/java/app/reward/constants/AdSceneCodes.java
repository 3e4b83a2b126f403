/*
 * Integer codes for the screens where ads appear, with zero meaning none.
 */
package app.reward.constants;

public interface AdSceneCodes {
    int SCENE_NONE = 0;
    int SCENE_SHELF = 1;
    int SCENE_READER = 2;
    int SCENE_DETAIL = 3;
    int SCENE_CHAPTER_END = 4;
    int SCENE_EXIT = 5;
    int SCENE_TASK = 6;
}
