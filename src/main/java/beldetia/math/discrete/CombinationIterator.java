package beldetia.math.discrete;

import java.util.NoSuchElementException;

/**
 * Iterator which iterates over all possible combinations.
 */
public class CombinationIterator {
	/* total number of elements */
    private int total;    
    /* the combination to return */ 
    private int[] combination;

    /**
     * Constructs a combination iterator iterating over all possible 
     * combinations of {@code k} subsets of {@code n} number of elements.
     * @param n the total number of elements. 
     * @param k number of elements to choose in every combination.
     * @exception IllegalArgumentException if {@code n} is smaller 
     * than {@code k}.
     */
    public CombinationIterator(int n, int k) {
        this.total = n;
        
        // error conditions
        if (n < k) {
            throw new IllegalArgumentException(
                "Cannot create combination iterator, the total number of objects (" + 
                n + ") is smaller than the objects to choose (" + k + ")"
            );
        } else if (k < 0) {
            throw new IllegalArgumentException(
                "Cannot create combination iterator for negative number of objects (k=" + k + ")"
            );
        }
        
        // construct iterator
        if (k > 0) {
            combination = new int[k];
            for (int i=0; i<k; i++) {
                // Start at the lexicographically smallest combination 0..k-1. Values are indices
                // in 0..n-1.
                combination[i] = i;
            }
        } else if (k == 0) {
            // With k=0 no combination is produced at all, and hasNext is false from the start.
            combination = null;
        } else {
            throw new IllegalArgumentException(
                "Cannot create combination iterator for negative number of objects (k=" + k + ")"
            );
        }
    }

    /**
     * Returns true if the iteration has more elements.
     * @return true if the iterator has more elements
     */
    public boolean hasNext() {
        return combination != null;
    }

    /**
     * Returns the next element in the iteration.
     * @return the next element in the iteration
     * @exception NoSuchElementException if the iteration has no more elements
     */
    public int[] next() {
        if (combination != null) {
            int[] ret = new int[combination.length];
            // Copy before advancing, because advance rewrites the array in place. The caller may
            // keep or change the returned array.
            System.arraycopy(combination, 0, ret, 0, ret.length);
            if (!advance(combination, total)) {
            	// The final combination is still returned by this call, and only later calls
            	// throw.
            	combination = null;
            }
            return ret;
	    } else {
            throw new NoSuchElementException("No more combinations.");
	    }
    }

    /*
     * Generate the next lexicographically different combination
     */
    private static boolean advance(int[] c, int n) {
        int k = c.length;
        for (int i = k - 1; i >= 0; i--) {
	    	// Position i may hold at most n-(k-i) so that larger values still fit after it. With
	    	// n=5 and k=3 the limits are 2, 3 and 4.
	    	if (c[i] < n - (k - i)) {
                c[i]++;
                for (int j = i+1; j < k; j++) {
                    // Refill the tail with consecutive values after c[i], so [0,3,4] becomes
                    // [1,2,3].
                    c[j] = c[i]+(j - i);
                }
                return true;
	        }    
	    }
	    return false;
    }
}
