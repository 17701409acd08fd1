package com.mirivio.openinstall;

public final class R {
  private R() {}
}
