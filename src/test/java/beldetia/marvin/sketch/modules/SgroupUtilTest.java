/*
 * Checks the Sgroup module through its callbacks: "contractAll", "expandOrUngroupAll" with 18 or
 * 24, and "editSgroup" with a code and an Sgroup index. module builds a new editor over the
 * structure and inits the module on it, so any selection must be set up after that call. Each case
 * checks which groups are expanded, kept or gone, and the atom counts. It also checks that
 * contracting or expanding keeps the structure's centre, and that a selection limits the change to
 * the selected atom's group and is then cleared.
 */
package beldetia.marvin.sketch.modules;

import static beldetia.marvin.sketch.modules.RubberUtilTest.chain;
import static org.junit.Assert.*;

import beldetia.marvin.sketch.MolEditor;
import beldetia.struc.DPoint3;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.RgMolecule;
import beldetia.struc.RxnMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.DataSgroup;
import beldetia.struc.sgroup.MultipleSgroup;
import beldetia.struc.sgroup.RepeatingUnitSgroup;
import beldetia.struc.sgroup.SuperatomSgroup;

import org.junit.Test;

public class SgroupUtilTest
{
    /**
     * Set by module, so it is always the editor the latest module was initialised with; anything
     * set on an earlier editor is lost.
     */
    private MolEditor editor;

    /** The module as the editor runs it, on a new editor over mol. */
    private SgroupUtil module(Molecule mol) {
        editor = new MolEditor(new MDocument(mol));
        SgroupUtil util = new SgroupUtil();
        util.callback("init", editor);
        return util;
    }

    /** Puts atoms from..to-1 of a into sg. */
    private static Sgroup group(Sgroup sg, MolAtom[] a, int from, int to) {
        for (int i = from; i < to; i++)
            sg.getParentMolecule().setSgroupParent(a[i], sg, true);
        return sg;
    }

    private static SuperatomSgroup superatom(Molecule mol, MolAtom[] a, int from, int to) {
        return (SuperatomSgroup)group(new SuperatomSgroup(mol), a, from, to);
    }

    /**
     * Only x and y are compared, within 1e-9; z is not checked.
     */
    private static void assertCentre(DPoint3 c, Molecule mol) {
        assertEquals(c.x, mol.calcCenter().x, 1e-9);
        assertEquals(c.y, mol.calcCenter().y, 1e-9);
    }

    @Test
    public void contractAll() {
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 6);
        SuperatomSgroup sa = superatom(mol, a, 0, 2);
        // Six chain atoms, with a[0], a[1] in the superatom group and a[2]..a[5] in the multiple
        // group; after contracting, three atoms are expected.
        MultipleSgroup ms = (MultipleSgroup)group(new MultipleSgroup(mol, 2), a, 2, 6);
        DPoint3 c = mol.calcCenter();
        assertEquals(Boolean.TRUE, module(mol).callback("contractAll", null));
        assertFalse(sa.isExpanded() || ms.isExpanded());
        assertEquals(3, mol.getAtomCount());
        assertCentre(c, mol);

        // with a selection: only the group holding a selected atom, and the selection is cleared
        mol = new Molecule();
        a = chain(mol, 6);
        sa = superatom(mol, a, 0, 2);
        SuperatomSgroup sb = superatom(mol, a, 3, 6);
        SgroupUtil util = module(mol);
        // The selection must be set after module(mol), which makes the editor; a[4] lies only in
        // sb, so sa stays expanded.
        editor.getSelectionMolecule().add(a[4]);
        assertEquals(Boolean.TRUE, util.callback("contractAll", null));
        assertTrue(sa.isExpanded());
        assertFalse(sb.isExpanded() || editor.hasSelection());

        // inside reaction components, R-group roots and members
        RxnMolecule rxn = new RxnMolecule();
        Molecule product = new Molecule();
        sa = superatom(product, chain(product, 3), 1, 3);
        rxn.addComponent(product, 1);
        // The groups sit inside a reaction component, not in the main graph's own list, so
        // contractAll has to reach into the components.
        module(rxn).callback("contractAll", null);
        assertFalse(sa.isExpanded());
        RgMolecule rg = new RgMolecule();
        sa = superatom(rg.getRoot(), chain(rg.getRoot(), 3), 1, 3);
        Molecule member = new Molecule();
        sb = superatom(member, chain(member, 3), 0, 2);
        rg.addRgroupMember(0, member);
        // One call must contract groups both in the R-group root and in a member.
        module(rg).callback("contractAll", null);
        assertFalse(sa.isExpanded() || sb.isExpanded());
    }

    @Test
    public void expandAll() {
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 6);
        SuperatomSgroup sa = superatom(mol, a, 0, 2);
        SuperatomSgroup sb = superatom(mol, a, 3, 6);
        sa.contract(0);
        sb.contract(0);
        // Measured with both groups contracted, so the check is that expanding keeps the centre.
        DPoint3 c = mol.calcCenter();
        assertEquals(Boolean.TRUE, module(mol).callback("expandOrUngroupAll", new Integer(18)));
        assertTrue(sa.isExpanded() && sb.isExpanded());
        assertEquals(6, mol.getAtomCount());
        assertCentre(c, mol);

        // with a selection: only the group of the selected SgroupAtom
        sa.contract(0);
        sb.contract(0);
        SgroupUtil util = module(mol);
        // Selecting sa's superatom limits expansion to sa, and the selection is cleared
        // afterwards.
        editor.getSelectionMolecule().add(sa.getSuperAtom());
        assertEquals(Boolean.TRUE, util.callback("expandOrUngroupAll", new Integer(18)));
        assertTrue(sa.isExpanded());
        assertFalse(sb.isExpanded() || editor.hasSelection());
    }

    @Test
    public void ungroupAll() {
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 8);
        SuperatomSgroup sa = superatom(mol, a, 0, 2);
        group(new DataSgroup(mol), a, 2, 4);
        Sgroup keep10 = group(new Sgroup(mol, 10), a, 4, 6);
        Sgroup keep14 = group(new Sgroup(mol, 14), a, 6, 8);
        sa.contract(0);
        // With 24 the contracted superatom group and the data group go, the plain groups of types
        // 10 and 14 stay in their order, and all 8 atoms remain.
        assertEquals(Boolean.TRUE, module(mol).callback("expandOrUngroupAll", new Integer(24)));
        assertEquals(8, mol.getAtomCount());
        assertEquals(2, mol.getSgroupCount());
        assertSame(keep10, mol.getSgroup(0));
        assertSame(keep14, mol.getSgroup(1));

        // with a selection: only the selected atom's group, all of it
        mol = new Molecule();
        a = chain(mol, 6);
        superatom(mol, a, 0, 3);
        SuperatomSgroup sb = superatom(mol, a, 3, 6);
        SgroupUtil util = module(mol);
        // a[1] lies in the group of a[0]..a[2], which goes as a whole, so only sb is left.
        editor.getSelectionMolecule().add(a[1]);
        assertEquals(Boolean.TRUE, util.callback("expandOrUngroupAll", new Integer(24)));
        assertEquals(1, mol.getSgroupCount());
        assertSame(sb, mol.getSgroup(0));

        // an R-group structure: member atoms move into the root
        RgMolecule rg = new RgMolecule();
        superatom(rg.getRoot(), chain(rg.getRoot(), 3), 1, 3);
        Molecule member = new Molecule();
        chain(member, 2);
        rg.addRgroupMember(0, member);
        // Root has 3 atoms and the member has 2: afterwards the root holds all 5, the member list
        // is empty and no Sgroup is left.
        assertEquals(Boolean.TRUE, module(rg).callback("expandOrUngroupAll", new Integer(24)));
        assertEquals(5, rg.getRoot().getAtomCount());
        assertEquals(0, rg.getRgroupMemberCount(0));
        assertEquals(0, rg.getSgroupCount());

        // a bad argument is reported and gives null
        assertNull(module(mol).callback("expandOrUngroupAll", "24"));
    }

    @Test
    public void editSgroup() {
        Molecule mol = new Molecule();
        MolAtom[] a = chain(mol, 10);
        SuperatomSgroup sa = superatom(mol, a, 0, 2);
        group(new RepeatingUnitSgroup(mol), a, 3, 5);
        MolAtom star = new MolAtom(0, 3, 1);
        mol.add(star);
        mol.add(new MolBond(a[3], star));
        Sgroup ms = group(new MultipleSgroup(mol, 2), a, 6, 10);
        // Sgroup indices follow the order in which groups entered the molecule: sa 0, repeating
        // unit 1, multiple group 2, data group 3; the star atom makes 11 atoms.
        ms.addChildSgroup(group(new DataSgroup(mol), a, 6, 7));
        SgroupUtil util = module(mol);

        // Code 17 contracts and 18 expands the group at index 0; code 16 answers FALSE here.
        assertEquals(Boolean.TRUE, util.callback("editSgroup", new int[]{17, 0}));
        assertFalse(sa.isExpanded());
        assertEquals(Boolean.TRUE, util.callback("editSgroup", new int[]{18, 0}));
        assertTrue(sa.isExpanded());
        assertEquals(Boolean.FALSE, util.callback("editSgroup", new int[]{16, 0}));

        // ungrouping the repeating unit takes its star atoms away
        assertEquals(Boolean.TRUE, util.callback("editSgroup", new int[]{19, 1}));
        assertFalse(mol.contains(star));
        assertEquals(10, mol.getAtomCount());
        // the data group's expanded MultipleSgroup parent is removed first
        assertEquals(Boolean.TRUE, util.callback("editSgroup", new int[]{19, 2}));
        assertEquals(1, mol.getSgroupCount());

        // deleting a contracted superatom group's atoms takes its SgroupAtom too
        util.callback("editSgroup", new int[]{17, 0});
        // Code 20 deletes the group's atoms: 10 - 2 = 8, and the superatom goes with them.
        assertEquals(Boolean.TRUE, util.callback("editSgroup", new int[]{20, 0}));
        assertEquals(8, mol.getAtomCount());
        assertFalse(mol.contains(sa.getSuperAtom()));
        assertEquals(0, mol.getSgroupCount());
    }
}
