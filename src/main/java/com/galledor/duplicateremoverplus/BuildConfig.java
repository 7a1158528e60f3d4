package com.galledor.duplicateremoverplus;

/**
 * Build constants; AppUtils.log logs unless BUILD_TYPE is "release".
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "debug";
}
