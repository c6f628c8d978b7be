// Stand-in for the structure library: n copies of a repeating unit, shown all or as the first.
package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

import java.util.Vector;

public class MultipleSgroup extends Sgroup implements Expandable
{
    private int n;
    private boolean expanded = true;
    private Vector bonds = new Vector(); // the copies' bonds while it is contracted

    public MultipleSgroup(Molecule mol, int n) {
        super(mol, 2);
        this.n = n;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** Takes all atoms but the first unit out of the molecule, with their bonds. */
    public boolean contract(int opts) {
        if (!expanded)
            return false;
        hide(copies(), bonds);
        expanded = false;
        return true;
    }

    public boolean expand(int opts) {
        if (expanded)
            return false;
        show(copies(), bonds);
        expanded = true;
        return true;
    }

    /** The atoms after the first unit. */
    private MolAtom[] copies() {
        MolAtom[] all = getAtomArray();
        MolAtom[] c = new MolAtom[all.length - all.length / n];
        System.arraycopy(all, all.length / n, c, 0, c.length);
        return c;
    }
}
