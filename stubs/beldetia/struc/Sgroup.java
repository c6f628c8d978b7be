// Stand-in for the structure library: atoms of one molecule grouped, with a type, a parent Sgroup
// and child Sgroups.
package beldetia.struc;

import java.util.Vector;

public class Sgroup
{
    Molecule mol;
    Vector atoms = new Vector();
    private int type;
    private Sgroup parent;
    private Vector children = new Vector();

    public Sgroup(Molecule mol, int type) {
        this.mol = mol;
        this.type = type;
    }

    public Molecule getParentMolecule() {
        return mol;
    }

    public int getType() {
        return type;
    }

    public boolean isVisible() {
        return true;
    }

    public int getAtomCount() {
        return atoms.size();
    }

    public MolAtom getAtom(int i) {
        return (MolAtom)atoms.elementAt(i);
    }

    public MolAtom[] getAtomArray() {
        MolAtom[] a = new MolAtom[atoms.size()];
        atoms.copyInto(a);
        return a;
    }

    public int indexOf(MolAtom a) {
        return atoms.indexOf(a);
    }

    public boolean isEmpty() {
        return atoms.isEmpty();
    }

    public Sgroup getParentSgroup() {
        return parent;
    }

    public int getChildSgroupCount() {
        return children.size();
    }

    public Sgroup getChildSgroup(int i) {
        return (Sgroup)children.elementAt(i);
    }

    public void addChildSgroup(Sgroup child) {
        children.addElement(child);
        child.parent = this;
    }

    public void removeChildSgroup(Sgroup child) {
        children.removeElement(child);
        child.parent = null;
    }

    /** Takes the atoms out of the molecule, and their bonds into bonds; they stay in their Sgroups. */
    protected void hide(MolAtom[] hidden, Vector bonds) {
        for (int i = 0; i < hidden.length; i++) {
            while (hidden[i].edges.size() > 0) {
                bonds.addElement(hidden[i].edges.elementAt(0));
                mol.removeEdge((MolBond)hidden[i].edges.elementAt(0));
            }
            mol.atoms.removeElement(hidden[i]);
        }
    }

    /** Puts back what hide took out. */
    protected void show(MolAtom[] hidden, Vector bonds) {
        for (int i = 0; i < hidden.length; i++)
            mol.atoms.addElement(hidden[i]);
        for (int i = 0; i < bonds.size(); i++)
            mol.add((MolBond)bonds.elementAt(i));
        bonds.removeAllElements();
    }
}
