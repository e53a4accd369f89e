/*
 * Pairs a HandlerData with the SoundData fetched for it and tracks when the entry last changed:
 * updateTime takes the handler's timestamp, then the current clock once sound data arrives.
 */
package com.miterix.swsdk.bean;

import androidx.annotation.Nullable;

/**
 * Cached Sound
 *
 */

public final class CachedSound {
    private HandlerData handlerData;
    @Nullable
    public SoundData soundData;
    private String oifiId;
    public long updateTime;

    public CachedSound(HandlerData handlerData) {
        setHandlerData(handlerData);
        // setSoundData ignores null, so this leaves soundData null and updateTime at the handler's
        // timestamp.
        setSoundData(null);
    }

    public final void setHandlerData(HandlerData handlerData1) {
        handlerData = handlerData1;
        updateTime = handlerData1.getTimeStamp();
        oifiId = handlerData1.getOifiId();
    }

    public final void setSoundData(SoundData soundData1) {
        if (soundData1 != null) {
            soundData = soundData1;
            updateTime = System.currentTimeMillis();
        }
    }


    public final String getOifiId() {
        String id = oifiId;
        return id == null ? "" : id;
    }
}
