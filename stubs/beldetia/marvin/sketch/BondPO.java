// Stand-in for the editor host: the pointer on a bond.
package beldetia.marvin.sketch;

import beldetia.struc.MolBond;

public class BondPO extends PointedObject
{
    private MolBond bond;

    public BondPO(MolBond bond) {
        this.bond = bond;
    }

    public MolBond getBond() {
        return bond;
    }
}
