package com.yw.adapter.event.core;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
  private R() {}
}
