package com.mirivio.oaid;

public final class R {
  private R() {}
}
