// Stand-in for the structure library: an abbreviated group, shown expanded or as its SgroupAtom.
package beldetia.struc.sgroup;

import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.Sgroup;

import java.util.Vector;

public class SuperatomSgroup extends Sgroup implements Expandable
{
    private SgroupAtom superAtom = new SgroupAtom(this);
    private boolean expanded = true;
    private Vector bonds = new Vector(); // the group's bonds while it is contracted

    public SuperatomSgroup(Molecule mol) {
        super(mol, 1);
    }

    public SgroupAtom getSuperAtom() {
        return superAtom;
    }

    public boolean isExpanded() {
        return expanded;
    }

    /** The atoms leave the molecule; the SgroupAtom stands at their centre and takes the bonds that crossed the border. */
    public boolean contract(int opts) {
        if (!expanded)
            return false;
        MolAtom[] atoms = getAtomArray();
        MoleculeGraph g = new MoleculeGraph();
        for (int i = 0; i < atoms.length; i++)
            g.add(atoms[i]);
        DPoint3 c = g.calcCenter();
        superAtom.x = c.x;
        superAtom.y = c.y;
        superAtom.z = c.z;
        hide(atoms, bonds);
        Molecule mol = getParentMolecule();
        mol.add(superAtom);
        for (int i = 0; i < bonds.size(); i++) {
            MolBond b = (MolBond)bonds.elementAt(i);
            if (indexOf(b.getAtom1()) < 0)
                mol.add(new MolBond(superAtom, b.getAtom1()));
            else if (indexOf(b.getAtom2()) < 0)
                mol.add(new MolBond(superAtom, b.getAtom2()));
        }
        expanded = false;
        return true;
    }

    public boolean expand(int opts) {
        if (expanded)
            return false;
        getParentMolecule().removeNode(superAtom);
        show(getAtomArray(), bonds);
        expanded = true;
        return true;
    }
}
