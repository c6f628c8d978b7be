// Stand-in for the structure library: the one atom that stands for a contracted superatom Sgroup.
package beldetia.struc.sgroup;

import beldetia.struc.MolAtom;
import beldetia.struc.Sgroup;

public class SgroupAtom extends MolAtom
{
    private Sgroup sgroup;

    /** Atomic number 118: a contracted group standing alone is a whole group, not a stray atom. */
    public SgroupAtom(Sgroup sgroup) {
        super(118, 0, 0);
        this.sgroup = sgroup;
    }

    public Sgroup getSgroup() {
        return sgroup;
    }
}
