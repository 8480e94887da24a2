/*
 * Callback pair for one typed module: either its info arrives or the module is disabled.
 */
package com.ibm.video.android.ums;

public interface ModuleInfoListener<T extends InboundUmsMessage.ModuleInfo> {
    void onModuleInfo(T moduleInfo);
    void onModuleDisabled();
}
