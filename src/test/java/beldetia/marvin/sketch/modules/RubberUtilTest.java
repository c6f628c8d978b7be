/*
 * Checks the eraser module as the editor drives it. Each press makes a fresh module, sends "init"
 * with the editor, points at an object and sends buttonDown with a new selection tool. The tests
 * then check the structure, the editor's undo count and the tool's rubber-band flag. The
 * structures used are linear carbon chains, with nitrogen neighbours added by bonded, so the
 * expected atom and bond counts follow from simple arithmetic.
 */
package beldetia.marvin.sketch.modules;

import static org.junit.Assert.*;

import beldetia.marvin.sketch.AtomPO;
import beldetia.marvin.sketch.BondPO;
import beldetia.marvin.sketch.MObjectPO;
import beldetia.marvin.sketch.MolEditor;
import beldetia.marvin.sketch.PointedObject;
import beldetia.marvin.sketch.SelectUtil;
import beldetia.marvin.sketch.SgroupPO;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RxnMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import org.junit.Test;

public class RubberUtilTest
{
    /**
     * Replaced on every press, so a test can read whether the last press began a rubber-band
     * selection.
     */
    private SelectUtil select;

    /**
     * n carbons at (i, 0), each bonded to the previous one, giving n atoms and n - 1 bonds; the
     * array keeps them in chain order.
     */
    static MolAtom[] chain(Molecule mol, int n) {
        MolAtom[] a = new MolAtom[n];
        for (int i = 0; i < n; i++) {
            a[i] = new MolAtom(6, i, 0);
            mol.add(a[i]);
            if (i > 0)
                mol.add(new MolBond(a[i - 1], a[i]));
        }
        return a;
    }

    /**
     * A nitrogen (7) one unit above to, bonded to it; the new atom is returned so that further
     * atoms can hang off it.
     */
    static MolAtom bonded(Molecule mol, MolAtom to) {
        MolAtom a = new MolAtom(7, to.x, to.y + 1);
        mol.add(a);
        mol.add(new MolBond(to, a));
        return a;
    }

    /** One press of the eraser, run as the editor runs it. */
    private int press(MolEditor editor, PointedObject po) {
        // A new module per press, so no state carries over from an earlier press or editor.
        RubberUtil rubber = new RubberUtil();
        rubber.callback("init", editor);
        editor.setPointedObject(po);
        select = new SelectUtil(editor);
        Object r = rubber.callback("buttonDown", new Object[]{select, Boolean.FALSE, new Integer(0)});
        // The cast means a non-Integer answer fails with ClassCastException rather than an
        // assertion; the tests expect 2 when something is erased and 0 when nothing changes.
        return ((Integer)r).intValue();
    }

    @Test
    public void erasesWhatThePointerIsOn() {
        // a bond, and the end it leaves bare
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 3);
        MolEditor editor = new MolEditor(new MDocument(mol));
        // Three atoms: erasing bond a[0]–a[1] leaves a[0] bare, so it goes too, leaving 2 atoms,
        // a[1] bonded only to a[2], and one undo step.
        assertEquals(2, press(editor, new BondPO(mol.getBond(0))));
        assertEquals(2, mol.getAtomCount());
        assertEquals(1, a[1].getBondCount());
        assertEquals(1, editor.historyCount);

        // an atom: a bare neighbour goes, a contracted group stays, stereo is rechecked
        mol = new Molecule();
        MolAtom c = chain(mol, 1)[0];
        MolAtom bare = bonded(mol, c);
        MolAtom n = bonded(mol, c);
        MolAtom m = bonded(mol, c);
        mol.add(new MolBond(n, m));
        bonded(mol, m);
        bonded(mol, m);
        // After c goes, n keeps only its bond to m (1 < 3, so chirality 0 in the stub), while m
        // keeps n and its two added neighbours (3 bonds, so 1). Only n's stereo group type is
        // expected to reset.
        n.setStereoGroupType(1);
        m.setStereoGroupType(1);
        SuperatomSgroup sg = new SuperatomSgroup(mol);
        mol.setSgroupParent(bonded(mol, c), sg, true);
        sg.contract(0);
        editor = new MolEditor(new MDocument(mol));
        // c and its bare neighbour go, and the contracted group's atom stays; five atoms remain:
        // n, m, m's two neighbours and the superatom.
        assertEquals(2, press(editor, new AtomPO(c)));
        assertFalse(mol.contains(c) || mol.contains(bare));
        assertTrue(mol.contains(sg.getSuperAtom()));
        assertEquals(0, n.getStereoGroupType());
        assertEquals(1, m.getStereoGroupType());
        assertEquals(5, mol.getAtomCount());

        // an Sgroup of four atoms: all go, and the neighbour left bare
        mol = new Molecule();
        a = chain(mol, 7);
        // Seven atoms with a[1]..a[4] in the group: erasing it takes those four and a[0], left
        // bare, so only a[5] and a[6] remain.
        Sgroup group = new Sgroup(mol, 0);
        for (int i = 1; i < 5; i++)
            mol.setSgroupParent(a[i], group, true);
        editor = new MolEditor(new MDocument(mol));
        assertEquals(2, press(editor, new SgroupPO(group)));
        assertEquals(2, mol.getAtomCount());
        assertEquals(0, mol.getSgroupCount());

        // the reaction arrow: the reaction becomes a plain molecule
        RxnMolecule rxn = new RxnMolecule();
        Molecule reactant = new Molecule();
        chain(reactant, 2);
        rxn.addComponent(reactant, 0);
        Molecule product = new Molecule();
        chain(product, 2);
        rxn.addComponent(product, 1);
        MDocument doc = new MDocument(rxn);
        MObject arrow = new MObject();
        doc.addObject(arrow);
        editor = new MolEditor(doc);
        // Two 2-atom chains give 4 atoms and 2 bonds; with the arrow gone the document has no
        // object, so the main graph becomes one plain molecule holding all of them.
        assertEquals(2, press(editor, new MObjectPO(arrow)));
        assertEquals(0, doc.getObjectCount());
        assertNull(RxnMolecule.getReaction(editor.getMol()));
        assertEquals(4, editor.getMol().getAtomCount());
        assertEquals(2, editor.getMol().getBondCount());

        // inside a reaction: the broken component is split into its pieces
        rxn = new RxnMolecule();
        reactant = new Molecule();
        a = chain(reactant, 5);
        rxn.addComponent(reactant, 0);
        doc = new MDocument(rxn);
        doc.addObject(new MObject());
        editor = new MolEditor(doc);
        // The document still holds an object, so the reaction stays; erasing the middle of five
        // atoms leaves two 2-atom pieces as separate components.
        assertEquals(2, press(editor, new AtomPO(a[2])));
        assertSame(rxn, editor.getMol());
        assertEquals(2, rxn.getComponentCount(0));
        assertEquals(2, rxn.getComponent(0, 1).getAtomCount());
        // one that was in pieces already is left alone
        Molecule pieces = new Molecule();
        chain(pieces, 1);
        a = chain(pieces, 5);
        rxn.addComponent(pieces, 1);
        assertEquals(2, press(editor, new AtomPO(a[2])));
        assertEquals(1, rxn.getComponentCount(1));
        assertEquals(5, pieces.getAtomCount());
    }

    @Test
    public void emptySpotOrPersistentMoveModeChangesNothing() {
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 2);
        MolEditor editor = new MolEditor(new MDocument(mol));
        // Nothing is pointed at, so the press answers 0 and starts a rubber-band selection
        // instead.
        assertEquals(0, press(editor, null));
        assertTrue(select.rubberBand);

        // In persistent move mode even a press on an atom answers 0, starts no rubber band, erases
        // nothing and records no undo step.
        editor.setMoveMode(1, true);
        assertEquals(0, press(editor, new AtomPO(a[0])));
        assertFalse(select.rubberBand);
        assertEquals(2, mol.getAtomCount());
        assertEquals(0, editor.historyCount);
    }
}
