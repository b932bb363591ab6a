package com.belrilin.fj1;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
