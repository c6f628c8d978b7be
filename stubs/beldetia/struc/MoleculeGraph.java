// Stand-in for the structure library: a graph of atoms and bonds.
package beldetia.struc;

import java.util.Vector;

public class MoleculeGraph
{
    Vector atoms = new Vector();
    Vector bonds = new Vector();

    /** The atoms shown; a reaction or an R-group structure reads them from its parts. */
    Vector atoms() {
        return atoms;
    }

    Vector bonds() {
        return bonds;
    }

    public void add(MolAtom a) {
        atoms.addElement(a);
    }

    public void add(MolBond b) {
        bonds.addElement(b);
    }

    public int getAtomCount() {
        return atoms().size();
    }

    public MolAtom getAtom(int i) {
        return (MolAtom)atoms().elementAt(i);
    }

    public int getBondCount() {
        return bonds().size();
    }

    public MolBond getBond(int i) {
        return (MolBond)bonds().elementAt(i);
    }

    public int indexOf(MolAtom a) {
        return atoms().indexOf(a);
    }

    public boolean contains(MolAtom a) {
        return atoms().contains(a);
    }

    /** Takes the atom and its bonds out of this graph. */
    public void removeNode(MolAtom a) {
        atoms.removeElement(a);
        for (int i = 0; i < a.edges.size(); i++)
            bonds.removeElement(a.edges.elementAt(i));
    }

    public void removeEdge(MolBond b) {
        bonds.removeElement(b);
    }

    public int getFragCount() {
        return frags().size();
    }

    /** The connected pieces, each a Vector of atoms. */
    Vector frags() {
        Vector frags = new Vector();
        Vector seen = new Vector();
        Vector all = atoms();
        for (int i = 0; i < all.size(); i++) {
            if (seen.contains(all.elementAt(i)))
                continue;
            Vector frag = new Vector();
            frag.addElement(all.elementAt(i));
            seen.addElement(all.elementAt(i));
            for (int j = 0; j < frag.size(); j++) {
                CNode n = (CNode)frag.elementAt(j);
                for (int k = 0; k < n.getEdgeCount(); k++) {
                    CNode l = n.getLigand(k);
                    if (all.contains(l) && !seen.contains(l)) {
                        frag.addElement(l);
                        seen.addElement(l);
                    }
                }
            }
            frags.addElement(frag);
        }
        return frags;
    }

    /** The mean of the atom locations. */
    public DPoint3 calcCenter() {
        DPoint3 c = new DPoint3(0, 0, 0);
        int n = getAtomCount();
        for (int i = 0; i < n; i++) {
            MolAtom a = getAtom(i);
            c.x += a.x / n;
            c.y += a.y / n;
            c.z += a.z / n;
        }
        return c;
    }

    public void transform(CTransform3D t) {
        for (int i = 0; i < getAtomCount(); i++) {
            MolAtom a = getAtom(i);
            a.x += t.dx;
            a.y += t.dy;
            a.z += t.dz;
        }
    }
}
