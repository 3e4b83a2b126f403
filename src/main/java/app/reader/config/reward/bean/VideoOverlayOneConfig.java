package app.reader.config.reward.bean;

/**
 * videoOverlayOneCfg of the read init config. No field of it is read yet.
 */
public class VideoOverlayOneConfig {
}
