package com.obrozo.app;

public final class BuildConfig {
  public static final String APPLICATION_ID = "com.example.app0267";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20201104;
  public static final String VERSION_NAME = "20201104";
  public static final boolean DEBUG = false;
}
