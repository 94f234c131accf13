package com.belbevan.letsgetcookit.app.shared;

/**
 * No resources declared in this module
 */
public final class R {
  private R() {}
}
