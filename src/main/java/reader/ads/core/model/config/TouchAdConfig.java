package reader.ads.core.model.config;

/**
 * Answer of /api/ad/conf/touch. No field of it is read yet.
 */
public class TouchAdConfig {
}
