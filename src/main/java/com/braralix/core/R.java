package com.braralix.core;

public final class R {
  private R() {}
}
