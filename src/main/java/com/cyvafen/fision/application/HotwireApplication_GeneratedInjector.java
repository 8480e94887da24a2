/*
 * Declares one method that injects dependencies into the application instance.
 */
package com.cyvafen.fision.application;

public interface HotwireApplication_GeneratedInjector {
  void injectHotwireApplication(HotwireApplication application);
}
