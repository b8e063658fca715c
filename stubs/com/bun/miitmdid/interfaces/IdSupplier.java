/* Stand-in for the MSA device identifier SDK's supplier (a device service that can't be had here). */
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();
}
