/*
 * Ad queue where addAd simply calls add, with an accessor for the plain iterator.
 */
package com.minovik.sdk.ad;

import ad.manager.AdPriorityQueue;

import java.util.Iterator;

public class AdPlanList<T> extends AdPriorityQueue<T> {
    @Override
    public void addAd(T t) {
        add(t);
    }

    public Iterator<T> getIterator() {
        return iterator();
    }
}
