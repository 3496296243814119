package com.jaltalin.rxkd.yxd8849x.downjoy;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
