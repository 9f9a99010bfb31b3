package com.quadania.WhatsStatusVideo.Util;

import org.greenrobot.eventbus.EventBus;

/** The app's one event bus. */
public class GlobalBus {

    public static EventBus getBus() {
        return EventBus.getDefault();
    }
}
