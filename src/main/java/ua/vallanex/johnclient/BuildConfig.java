package ua.vallanex.johnclient;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
