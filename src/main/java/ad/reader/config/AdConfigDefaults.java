package ad.reader.config;

public class AdConfigDefaults {
}
