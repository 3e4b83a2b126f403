/*
 * Captures the SectionResponse type for JsonUtils.fromJson via getType(); the listener passed in
 * is only stored.
 */
package com.evveza.adreader.ui.main.bookshelf;

import com.google.gson.reflect.TypeToken;

import app.reader.core.feature.common.bookshelf.model.SectionResponse;

public class SectionResponseType extends TypeToken<SectionResponse> {
    public final SectionResponseListener responseListener;

    public SectionResponseType(SectionResponseListener responseListener) {
        this.responseListener = responseListener;
    }
}
