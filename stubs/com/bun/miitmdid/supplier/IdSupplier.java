package com.bun.miitmdid.supplier;

/**
 * Stand-in for the MSA device-id service's id source.
 */
public interface IdSupplier {
    String getOAID();

    void shutDown();
}
