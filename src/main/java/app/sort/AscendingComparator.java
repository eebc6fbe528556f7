/*
 * Orders values by their natural order, casting both arguments to Comparable and calling
 * compareTo. reversed returns the shared DescendingComparator singleton rather than wrapping this
 * comparator.
 */
package app.sort;

import java.util.Comparator;

public final class AscendingComparator implements Comparator {

    public static final AscendingComparator ASCENDING = new AscendingComparator();

    @Override
    public final int compare(Object a, Object b) {
        // A non-Comparable argument throws ClassCastException here.
        Comparable left = (Comparable) a;
        Comparable right = (Comparable) b;
        return left.compareTo(right);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) DescendingComparator.DESCENDING;
    }
}
