// Stand-in for the editor host: a plain editor over one document, as much as its modules call.
package beldetia.marvin.sketch;

import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RxnMolecule;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

public class MolEditor
{
    public Sgroup[] pntSgroups = new Sgroup[0];
    public int historyCount; // undo steps recorded
    private MDocument doc;
    private SelectionMolecule selection = new SelectionMolecule();
    private PointedObject pointed;
    private boolean moveModePersistent;

    public MolEditor(MDocument doc) {
        this.doc = doc;
    }

    public MDocument getDocument() {
        return doc;
    }

    public Molecule getMol() {
        return (Molecule)doc.getMainMoleculeGraph();
    }

    public SelectionMolecule getSelectionMolecule() {
        return selection;
    }

    public MDocument getSelectionDocument() {
        return new MDocument(selection);
    }

    public boolean hasSelection() {
        return selection.getAtomCount() > 0;
    }

    public void unselect() {
        selection = new SelectionMolecule();
    }

    /** The selected atoms, else every atom of the structure. */
    public Set getSetOfAllOrSelectedAtoms() {
        MoleculeGraph g = hasSelection() ? selection : getMol().getGraphUnion();
        Set atoms = new HashSet();
        for (int i = 0; i < g.getAtomCount(); i++)
            atoms.add(g.getAtom(i));
        return atoms;
    }

    public PointedObject getPointedObject() {
        return pointed;
    }

    public void setPointedObject(PointedObject po) {
        pointed = po;
    }

    public void setPntbond(MolBond b) {
        pointed = b == null ? null : new BondPO(b);
    }

    public void setMoveMode(int mode, boolean persistent) {
        moveModePersistent = persistent;
    }

    public boolean isMoveModePersistent() {
        return moveModePersistent;
    }

    public void ungroupSgroupOf(MolBond b) {
        ungroupSgroupOf(b.getAtom1(), false);
        ungroupSgroupOf(b.getAtom2(), false);
    }

    /** The SuperatomSgroup holding the atom is expanded if contracted, then its atoms leave it. */
    public void ungroupSgroupOf(MolAtom a, boolean flag) {
        Vector sgs = sgroupsOf(a);
        for (int i = 0; i < sgs.size(); i++) {
            if (sgs.elementAt(i) instanceof SuperatomSgroup) {
                SuperatomSgroup sg = (SuperatomSgroup)sgs.elementAt(i);
                sg.expand(0);
                leave(sg);
            }
        }
    }

    /** Every Sgroup holding the atom leaves the molecule; the atoms stay. */
    public void removeBrokenSgroup(MolAtom a) {
        Vector sgs = sgroupsOf(a);
        for (int i = 0; i < sgs.size(); i++)
            leave((Sgroup)sgs.elementAt(i));
    }

    private Vector sgroupsOf(MolAtom a) {
        Vector sgs = new Vector();
        Molecule mol = getMol();
        for (int i = 0; i < mol.getSgroupCount(); i++) {
            if (mol.getSgroup(i).indexOf(a) >= 0)
                sgs.addElement(mol.getSgroup(i));
        }
        return sgs;
    }

    private void leave(Sgroup sg) {
        MolAtom[] atoms = sg.getAtomArray();
        for (int i = 0; i < atoms.length; i++)
            sg.getParentMolecule().setSgroupParent(atoms[i], sg, false);
    }

    public void restoreNonReactionIfPossible() {
        simplifyToMolecule();
    }

    public void rebuildReaction() {
        simplifyToMolecule();
    }

    /** Once the document holds no object, a reaction becomes one plain molecule of all its atoms and bonds. */
    public void simplifyToMolecule() {
        RxnMolecule rxn = RxnMolecule.getReaction(getMol());
        if (rxn == null || doc.getObjectCount() > 0)
            return;
        Molecule mol = new Molecule();
        for (int i = 0; i < rxn.getAtomCount(); i++)
            mol.add(rxn.getAtom(i));
        while (rxn.getBondCount() > 0) {
            MolBond b = rxn.getBond(0);
            rxn.removeEdge(b);
            mol.add(b);
        }
        doc.setMainMoleculeGraph(mol);
    }

    public boolean isEmpty() {
        return getMol().getAtomCount() == 0;
    }

    public void setIdentityTransform() {
    }

    public void historize() {
        historyCount++;
    }

    public void internalError(Throwable t) {
        t.printStackTrace();
    }

    public void setDataSgroupObject(Sgroup sg) {
    }
}
