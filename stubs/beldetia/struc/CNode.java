// Stand-in for the structure library: a graph node holding its edges (bonds).
package beldetia.struc;

import java.util.Vector;

public class CNode
{
    Vector edges = new Vector();

    public int getEdgeCount() {
        return edges.size();
    }

    /** The node at the other end of edge i. */
    public CNode getLigand(int i) {
        MolBond b = (MolBond)edges.elementAt(i);
        return b.getAtom1() == this ? b.getAtom2() : b.getAtom1();
    }
}
