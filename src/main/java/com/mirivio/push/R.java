package com.mirivio.push;

public final class R {
  private R() {}

  public static final class drawable {
    private drawable() {}
    public static int push = 0x7f08034a;
    public static int push_small = 0x7f08034b;
  }
}
