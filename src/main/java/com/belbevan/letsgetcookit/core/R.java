package com.belbevan.letsgetcookit.core;

/** No resources declared in this module. */
public final class R {
  private R() {}
}
