package com.evveza.adreader.util;

/**
 * The reader's gender preference; the name is what the app stores and tags pushes with.
 */
public enum Gender {
    MALE("男"),
    FEMALE("女"),
    UNKNOWN("未知");

    private final String name;

    Gender(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
