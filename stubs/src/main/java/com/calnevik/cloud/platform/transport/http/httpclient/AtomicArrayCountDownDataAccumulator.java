/*
 * Stand-in for the company's cloud platform AtomicArrayCountDownDataAccumulator.
 */
package com.calnevik.cloud.platform.transport.http.httpclient;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReferenceArray;

public final class AtomicArrayCountDownDataAccumulator<T> implements CountDownDataAccumulator<T> {

    private final AtomicReferenceArray<T> slots;
    private final CountDownLatch latch;

    private AtomicArrayCountDownDataAccumulator(final int size) {
        this.slots = new AtomicReferenceArray<>(size);
        this.latch = new CountDownLatch(size);
    }

    /**
     * Accumulator of one slot.
     */
    public static <T> AtomicArrayCountDownDataAccumulator<T> singlet() {
        return new AtomicArrayCountDownDataAccumulator<>(1);
    }

    @Override
    public void put(final int slot, final T data) {
        slots.set(slot, data);
        latch.countDown();
    }

    @Override
    public boolean await(final long timeoutMs) {
        try {
            return latch.await(timeoutMs, TimeUnit.MILLISECONDS);
        } catch (final InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }

    @Override
    public T get(final int slot) {
        return slots.get(slot);
    }
}
