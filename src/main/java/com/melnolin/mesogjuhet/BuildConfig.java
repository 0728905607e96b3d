package com.melnolin.mesogjuhet;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnolin.learnfrench";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "Meso_Frengjisht";
  public static final int VERSION_CODE = 99;
  public static final String VERSION_NAME = "4.2.6";
}
