package app.reader.main.util;

import java.lang.reflect.Type;

import app.config3.JsonUtils;

/**
 * Reads an answer's data into the given type; null when it does not parse.
 */
public class JsonUtil {

    public static <T> T fromJson(Object data, Type type) {
        return JsonUtils.fromJson(data, type);
    }
}
