package com.mirivio.adattribution;

public final class R {
  private R() {}
}
