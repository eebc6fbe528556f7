/*
 * Orders values in reverse natural order by swapping the operands of compareTo. reversed hands
 * back the AscendingComparator singleton.
 */
package app.sort;

import java.util.Comparator;

public final class DescendingComparator implements Comparator {

    public static final DescendingComparator DESCENDING = new DescendingComparator();

    @Override
    public final int compare(Object a, Object b) {
        Comparable left = (Comparable) a;
        Comparable right = (Comparable) b;
        // For compare(1, 2), this evaluates 2.compareTo(1), which is positive, so 2 sorts before
        // 1.
        return right.compareTo(left);
    }

    @Override
    public final Comparator<Comparable<Object>> reversed() {
        return (Comparator<Comparable<Object>>) (Comparator) AscendingComparator.ASCENDING;
    }
}
