/*
 * Checks that CombinationIterator yields every k-element subset of 0..n-1 once, as ascending
 * arrays in lexicographic order, and rejects invalid sizes.
 */
package beldetia.math.discrete;

import static org.junit.Assert.*;

import java.util.NoSuchElementException;

import org.junit.Test;

public class CombinationIteratorTest
{
    @Test
    public void givesEveryCombinationOnceInOrder() {
        int[][] expected = {{0, 1, 2}, {0, 1, 3}, {0, 1, 4}, {0, 2, 3}, {0, 2, 4},
                {0, 3, 4}, {1, 2, 3}, {1, 2, 4}, {1, 3, 4}, {2, 3, 4}};
        CombinationIterator it = new CombinationIterator(5, 3);
        for (int i = 0; i < expected.length; i++) {
            assertTrue(it.hasNext());
            int[] c = it.next();
            assertArrayEquals(expected[i], c);
            // The next array must come out correct even after the caller overwrites the last one,
            // so the iterator must not reuse an array it has handed out.
            c[2] = 0; // the caller's copy: the next one must not change
        }
        assertFalse(it.hasNext());
    }

    @Test
    public void errorPaths() {
        try {
            new CombinationIterator(2, 3);
            fail("n < k");
        } catch (IllegalArgumentException e) {
        }
        try {
            new CombinationIterator(5, -1);
            fail("k < 0");
        } catch (IllegalArgumentException e) {
        }
        // k = 0 yields nothing, while n = k = 1 yields exactly one array, after which next throws.
        assertFalse(new CombinationIterator(5, 0).hasNext());
        CombinationIterator it = new CombinationIterator(1, 1);
        it.next();
        try {
            it.next();
            fail("after the last");
        } catch (NoSuchElementException e) {
        }
    }
}
