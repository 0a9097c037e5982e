package com.lorlarix.qmjy;

public final class BuildConfig {
  public final static boolean DEBUG = true;
}
