// Stand-in for the structure library: a reaction whose atoms and bonds are its components'.
package beldetia.struc;

import java.util.Vector;

public class RxnMolecule extends Molecule
{
    // reactants (0), products (1) and agents (2)
    private Vector[] components = {new Vector(), new Vector(), new Vector()};

    public void addComponent(Molecule m, int type) {
        components[type].addElement(m);
    }

    public static RxnMolecule getReaction(Molecule m) {
        return m instanceof RxnMolecule ? (RxnMolecule)m : null;
    }

    public int getComponentCount(int type) {
        return components[type].size();
    }

    public Molecule getComponent(int type, int i) {
        return (Molecule)components[type].elementAt(i);
    }

    /** The component that is x or holds x (an atom or a bond): its type above 32 bits, its index below; -1 if none. */
    public long getComponentID(Object x) {
        for (int t = 0; t < 3; t++) {
            for (int i = 0; i < components[t].size(); i++) {
                Molecule c = getComponent(t, i);
                if (c == x || c.atoms.contains(x) || c.bonds.contains(x))
                    return ((long)t << 32) | i;
            }
        }
        return -1L;
    }

    public Molecule getComponent(long id) {
        return getComponent((int)(id >> 32), (int)id);
    }

    Vector parts() {
        Vector v = new Vector();
        for (int t = 0; t < 3; t++)
            v.addAll(components[t]);
        return v;
    }

    /** A component in several pieces becomes one component a piece, of the same type. */
    public void splitDisconnectedComponent(long id) {
        Molecule c = getComponent(id);
        Vector frags = c.frags();
        for (int f = 1; f < frags.size(); f++) {
            Vector frag = (Vector)frags.elementAt(f);
            Molecule m = new Molecule();
            for (int i = 0; i < frag.size(); i++)
                c.moveAtom((MolAtom)frag.elementAt(i), m);
            for (int i = c.sgroups.size() - 1; i >= 0; i--) {
                Sgroup sg = (Sgroup)c.sgroups.elementAt(i);
                if (frag.contains(sg.getAtom(0))) {
                    c.sgroups.removeElementAt(i);
                    m.sgroups.addElement(sg);
                    sg.mol = m;
                }
            }
            components[(int)(id >> 32)].addElement(m);
        }
    }
}
