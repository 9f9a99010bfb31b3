package com.quadania.WhatsStatusVideo.Util;

public class Events {

    /** Asks the lists to redraw their rows. */
    public static class FragmentNotify {
    }
}
