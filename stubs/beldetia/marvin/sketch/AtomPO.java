// Stand-in for the editor host: the pointer on an atom.
package beldetia.marvin.sketch;

import beldetia.struc.MolAtom;

public class AtomPO extends PointedObject
{
    private MolAtom atom;

    public AtomPO(MolAtom atom) {
        this.atom = atom;
    }

    public MolAtom getAtom() {
        return atom;
    }
}
