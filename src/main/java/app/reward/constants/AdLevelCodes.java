/*
 * Two integer ad level codes: low is one and high is two.
 */
package app.reward.constants;

public interface AdLevelCodes {
    int LEVEL_LOW = 1;
    int LEVEL_HIGH = 2;
}
