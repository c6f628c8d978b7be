// Stand-in for the structure library: data attached to atoms.
package beldetia.struc.sgroup;

import beldetia.struc.Molecule;
import beldetia.struc.Sgroup;

public class DataSgroup extends Sgroup
{
    public DataSgroup(Molecule mol) {
        super(mol, 4);
    }
}
