/*
 * Iterable view that walks a list from last element to first, using one ListIterator placed at the
 * end when the view is built. Every iterator() call shares that cursor, so the view can be
 * traversed only once; remove deletes the element just returned from the wrapped list.
 */
package com.syratec.profitbandit.sellonamazon.util;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class ListReverser<T> implements Iterable<T> {
    public ListIterator<T> listIterator;

    public ListReverser(List<T> wrappedList) {
        this.listIterator = wrappedList.listIterator(wrappedList.size());
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T> () {
            @Override
            public boolean hasNext() {
                return listIterator.hasPrevious();
            }

            @Override
            public T next() {
                return listIterator.previous();
            }

            @Override
            public void remove() {
                listIterator.remove();
            }
        };
    }
}
