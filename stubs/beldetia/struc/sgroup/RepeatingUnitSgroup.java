// Stand-in for the structure library: a polymer repeating unit.
package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

import java.util.Vector;

public class RepeatingUnitSgroup extends Sgroup
{
    public RepeatingUnitSgroup(Molecule mol) {
        super(mol, 3);
    }

    /** Removes from the molecule the star atoms (atomic number 0) bonded to the unit's atoms. */
    public void removeStarAtoms() {
        Vector stars = new Vector();
        for (int i = 0; i < getAtomCount(); i++) {
            for (int j = 0; j < getAtom(i).getEdgeCount(); j++) {
                MolAtom l = (MolAtom)getAtom(i).getLigand(j);
                if (l.getAtno() == 0 && !stars.contains(l))
                    stars.addElement(l);
            }
        }
        for (int i = 0; i < stars.size(); i++)
            getParentMolecule().removeNode((MolAtom)stars.elementAt(i));
    }
}
