package com.sytario.buzzle;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
