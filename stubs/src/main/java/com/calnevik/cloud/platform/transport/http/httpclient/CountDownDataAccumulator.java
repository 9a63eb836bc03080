/*
 * Stand-in for the company's cloud platform CountDownDataAccumulator: slots that another thread fills, and a wait
 * until all of them are.
 */
package com.calnevik.cloud.platform.transport.http.httpclient;

public interface CountDownDataAccumulator<T> {

    /**
     * Fills the slot, null where no data came, and counts it down.
     */
    void put(int slot, T data);

    /**
     * @return true if every slot was filled within the time
     */
    boolean await(long timeoutMs);

    T get(int slot);
}
