package com.fenvenor.instalment;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.fenvenor.instalment";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 13;
  public static final String VERSION_NAME = "1.3.0";
  public static final String BASE_H5_PROTOCAL = "https://dsp.shop.example/app/service/";
  public static final String BASE_H5_URL = "https://dsp.shop.example/h5/html/";
  public static final String UPLOAD_URL = "https://serv.shop.example/fu/v2";
  public static final String URL = "https://api.shop.example/";
}
