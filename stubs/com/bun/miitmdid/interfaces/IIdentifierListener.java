/* Stand-in for the MSA device identifier SDK's listener (a device service that can't be had here). */
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
