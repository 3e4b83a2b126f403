/*
 * Represents one immutable log record with a level, a type, a timestamp, a module and a message,
 * built through LogEntryBuilder and serialized to JSON. The builder starts from DEBUG, RUNNING, 0
 * and empty strings, the same values toJson treats as defaults and leaves out.
 */
package com.bririvan.sdk.ads;

import org.json.JSONObject;

/**
 * 日志信息对象生成请使用LogEntryBuilder创建器，控制不变性
 */
public final class LogEntry {
    public final LogLevel level;
    public final LogType type;
    public final long logTime;
    public final String module;
    public final String msg;

    static {
        new LogEntry();
    }

    private LogEntry() {
        this.level = LogLevel.DEBUG;
        this.type = LogType.RUNNING;
        this.logTime = 0L;
        this.module = "";
        this.msg = "";
    }

    /**
     * Plain field copies suffice because every field is an enum, a long or a String.
     */
    private LogEntry(LogEntryBuilder builder) {
        this.level = builder.level;
        this.type = builder.type;
        this.logTime = builder.logTime;
        this.module = builder.module;
        this.msg = builder.msg;
    }

    public static LogEntryBuilder newBuilder() {
        return new LogEntryBuilder();
    }

    public static final class LogEntryBuilder {
        // 日志级别
        private LogLevel level;

        // 日志类型
        private LogType type;

        // 日志时间戳
        private long logTime;

        // 日志模块
        private String module;

        // 日志信息
        private String msg;

        private LogEntryBuilder() {
            this.level = LogLevel.DEBUG;
            this.type = LogType.RUNNING;
            this.logTime = 0L;
            this.module = "";
            this.msg = "";
        }

        /**
         * Unlike the String setters, this and setType accept null; a null level makes level.name()
         * throw in toJson, and after the printed stack trace the object is returned with no keys
         * at all.
         */
        public LogEntryBuilder setLevel(LogLevel value) {
            this.level = value;
            return this;
        }

        public LogEntryBuilder setType(LogType value) {
            this.type = value;
            return this;
        }

        public LogEntryBuilder setLogTime(long value) {
            this.logTime = value;
            return this;
        }

        public LogEntryBuilder setModule(String value) {
            this.module = (value != null) ? value : "";
            return this;
        }

        public LogEntryBuilder setMsg(String value) {
            this.msg = (value != null) ? value : "";
            return this;
        }

        /**
         * Each call makes a new entry from the current builder values; the builder can keep being
         * changed afterwards.
         */
        public LogEntry build() {
            return new LogEntry(this);
        }
    }

    // JSON序列化方法
    public JSONObject toJson() {
        // Level and type are written by enum name, not numeric value, so WARN becomes
        // "level":"WARN"; an entry built with only setMsg("x") gives {"msg":"x"}.
        JSONObject jsonObject = new JSONObject();
        try {
            // 只有当值不是默认值时才添加到JSON
            if (level != LogLevel.DEBUG) {
                jsonObject.put("level", level.name());
            }
            if (type != LogType.RUNNING) {
                jsonObject.put("type", type.name());
            }
            if (logTime != 0L) {
                jsonObject.put("logTime", logTime);
            }
            if (!module.isEmpty()) {
                jsonObject.put("module", module);
            }
            if (!msg.isEmpty()) {
                jsonObject.put("msg", msg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
