// Stand-in for the structure library: an R-group structure, a root and R-group definitions, each a
// list of member molecules; its atoms are theirs.
package beldetia.struc;

import java.util.Set;
import java.util.Vector;

public class RgMolecule extends Molecule
{
    private Molecule root = new Molecule();
    private Vector rgroups = new Vector();

    public Molecule getRoot() {
        return root;
    }

    /** Adds a member to R-group i, which is made when i is the next index. */
    public void addRgroupMember(int i, Molecule m) {
        if (i == rgroups.size())
            rgroups.addElement(new Vector());
        ((Vector)rgroups.elementAt(i)).addElement(m);
    }

    public int getRgroupCount() {
        return rgroups.size();
    }

    public int getRgroupMemberCount(int i) {
        return ((Vector)rgroups.elementAt(i)).size();
    }

    public Molecule getRgroupMember(int i, int j) {
        return (Molecule)((Vector)rgroups.elementAt(i)).elementAt(j);
    }

    Vector parts() {
        Vector v = new Vector();
        v.addElement(root);
        for (int i = 0; i < rgroups.size(); i++)
            v.addAll((Vector)rgroups.elementAt(i));
        return v;
    }

    /** Moves the given atoms of the members, with their bonds, into the root; drops emptied members. */
    public int unRgroupAtoms(Set atoms) {
        int moved = 0;
        for (int i = 0; i < rgroups.size(); i++) {
            Vector members = (Vector)rgroups.elementAt(i);
            for (int j = members.size() - 1; j >= 0; j--) {
                Molecule m = (Molecule)members.elementAt(j);
                for (int k = m.atoms.size() - 1; k >= 0; k--) {
                    if (atoms.contains(m.atoms.elementAt(k))) {
                        m.moveAtom((MolAtom)m.atoms.elementAt(k), root);
                        moved++;
                    }
                }
                if (m.atoms.isEmpty())
                    members.removeElementAt(j);
            }
        }
        return moved;
    }
}
