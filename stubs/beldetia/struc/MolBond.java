// Stand-in for the structure library: a bond between two atoms.
package beldetia.struc;

public class MolBond
{
    private MolAtom atom1, atom2;

    public MolBond(MolAtom atom1, MolAtom atom2) {
        this.atom1 = atom1;
        this.atom2 = atom2;
    }

    public MolAtom getAtom1() {
        return atom1;
    }

    public MolAtom getAtom2() {
        return atom2;
    }
}
