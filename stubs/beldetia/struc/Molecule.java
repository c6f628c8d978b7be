// Stand-in for the structure library: a structure with its Sgroups.
package beldetia.struc;

import beldetia.struc.sgroup.Expandable;

import java.util.Vector;

public class Molecule extends MoleculeGraph
{
    Vector sgroups = new Vector();

    /** The molecules that a reaction or an R-group structure is made of; null for a plain one. */
    Vector parts() {
        return null;
    }

    /** The atoms (0), bonds (1) or Sgroups (2) of this molecule, or of all its parts. */
    private Vector list(int what) {
        Vector parts = parts();
        if (parts == null)
            return what == 0 ? atoms : what == 1 ? bonds : sgroups;
        Vector v = new Vector();
        for (int i = 0; i < parts.size(); i++)
            v.addAll(((Molecule)parts.elementAt(i)).list(what));
        return v;
    }

    /** The part holding the atom or bond, or this molecule when it has no parts. */
    private Molecule partOf(Object x) {
        Vector parts = parts();
        for (int i = 0; parts != null && i < parts.size(); i++) {
            Molecule m = (Molecule)parts.elementAt(i);
            if (m.atoms.contains(x) || m.bonds.contains(x))
                return m;
        }
        return this;
    }

    Vector atoms() {
        return list(0);
    }

    Vector bonds() {
        return list(1);
    }

    /** Adds the bond and links it to both atoms. */
    public void add(MolBond b) {
        super.add(b);
        b.getAtom1().edges.addElement(b);
        b.getAtom2().edges.addElement(b);
    }

    /** Unlinks the atom's bonds, takes it out of every Sgroup and out of the molecule. */
    public void removeNode(MolAtom a) {
        Molecule m = partOf(a);
        if (m != this) {
            m.removeNode(a);
            return;
        }
        while (a.edges.size() > 0)
            removeEdge((MolBond)a.edges.elementAt(0));
        atoms.removeElement(a);
        for (int i = sgroups.size() - 1; i >= 0; i--)
            setSgroupParent(a, (Sgroup)sgroups.elementAt(i), false);
    }

    public void removeEdge(MolBond b) {
        Molecule m = partOf(b);
        if (m != this) {
            m.removeEdge(b);
            return;
        }
        bonds.removeElement(b);
        b.getAtom1().edges.removeElement(b);
        b.getAtom2().edges.removeElement(b);
    }

    /** Moves the atom, with its bonds, into another molecule. */
    void moveAtom(MolAtom a, Molecule to) {
        atoms.removeElement(a);
        to.atoms.addElement(a);
        for (int i = 0; i < a.edges.size(); i++) {
            if (bonds.removeElement(a.edges.elementAt(i)))
                to.bonds.addElement(a.edges.elementAt(i));
        }
    }

    public int getSgroupCount() {
        return list(2).size();
    }

    public Sgroup getSgroup(int i) {
        return (Sgroup)list(2).elementAt(i);
    }

    /** Puts the atom into sg, or takes it out; sg is in its molecule while it holds atoms. */
    public void setSgroupParent(MolAtom a, Sgroup sg, boolean in) {
        Vector sgs = sg.getParentMolecule().sgroups;
        if (in) {
            if (!sg.atoms.contains(a))
                sg.atoms.addElement(a);
            if (!sgs.contains(sg))
                sgs.addElement(sg);
        } else {
            sg.atoms.removeElement(a);
            if (sg.isEmpty())
                sgs.removeElement(sg);
        }
    }

    /** The outermost Sgroup holding the atom, or null. */
    public Sgroup findSgroupContaining(MolAtom a) {
        return findSgroup(a, false);
    }

    public Sgroup findSmallestSgroupContaining(MolAtom a) {
        return findSgroup(a, true);
    }

    private Sgroup findSgroup(MolAtom a, boolean smallest) {
        Sgroup found = null;
        Vector sgs = list(2);
        for (int i = 0; i < sgs.size(); i++) {
            Sgroup sg = (Sgroup)sgs.elementAt(i);
            if (sg.indexOf(a) >= 0 && (found == null || (smallest
                    ? sg.getAtomCount() < found.getAtomCount()
                    : sg.getAtomCount() > found.getAtomCount())))
                found = sg;
        }
        return found;
    }

    /** Expands every contracted Expandable Sgroup; true if any changed. */
    public boolean expandSgroups() {
        boolean changed = false;
        Vector sgs = list(2);
        for (int i = 0; i < sgs.size(); i++) {
            Object sg = sgs.elementAt(i);
            if (sg instanceof Expandable)
                changed |= ((Expandable)sg).expand(0);
        }
        return changed;
    }

    /** Every atom and bond of the structure: for a reaction or an R-group structure, its parts'. */
    public MoleculeGraph getGraphUnion() {
        return this;
    }

    public Object getLock() {
        return this;
    }

    public void setGUIContracted(boolean contracted) {
    }

    /** A plain stand-in for stereo perception: 0 with fewer than three bonds, else 1. */
    public int getChirality(int index) {
        return getAtom(index).getBondCount() < 3 ? 0 : 1;
    }
}
