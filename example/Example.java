/*
 * Builds a six-carbon chain and puts its last three atoms into a superatom group. It then wraps
 * the chain in an editor and sends "init" to both modules before any other callback, as the tests
 * do. Each module is driven only through its string-keyed callback, and the atom, bond and Sgroup
 * counts are printed after every call. It ends by listing the combinations that
 * CombinationIterator yields for 3 out of 5.
 */
import beldetia.marvin.sketch.BondPO;
import beldetia.marvin.sketch.MolEditor;
import beldetia.marvin.sketch.SelectUtil;
import beldetia.marvin.sketch.modules.RubberUtil;
import beldetia.marvin.sketch.modules.SgroupUtil;
import beldetia.math.discrete.CombinationIterator;
import beldetia.struc.MDocument;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.util.Arrays;

/**
 * Does the editor's part: builds a chain with a superatom group on it, hands the editor to the
 * modules with "init", then erases a bond, contracts and ungroups.
 */
public class Example
{
    public static void main(String[] args) {
        Molecule mol = new Molecule();
        MolAtom[] a = new MolAtom[6];
        for (int i = 0; i < a.length; i++) {
            // Carbon (6) at x = i, y = 0, each bonded to the one before, so six atoms and five
            // bonds, with bond 0 joining a[0] and a[1].
            a[i] = new MolAtom(6, i, 0);
            mol.add(a[i]);
            if (i > 0)
                mol.add(new MolBond(a[i - 1], a[i]));
        }
        SuperatomSgroup sg = new SuperatomSgroup(mol);
        // Passing true also enters the group into the molecule's Sgroup list, so it counts in
        // getSgroupCount.
        for (int i = 3; i < a.length; i++)
            mol.setSgroupParent(a[i], sg, true);

        MolEditor editor = new MolEditor(new MDocument(mol));
        RubberUtil rubber = new RubberUtil();
        SgroupUtil sgroups = new SgroupUtil();
        rubber.callback("init", editor);
        sgroups.callback("init", editor);
        print("start", null, editor);

        // The eraser acts on the editor's pointed object, so the pointer must be set before
        // buttonDown; as RubberUtilTest shows, a[0] is left without bonds and is erased with the
        // bond.
        editor.setPointedObject(new BondPO(mol.getBond(0)));
        // Same argument shape as RubberUtilTest.press: a selection tool, FALSE and 0; the tests
        // expect the Integer 2 when something was erased.
        print("buttonDown on the first bond", rubber.callback("buttonDown",
                new Object[]{new SelectUtil(editor), Boolean.FALSE, new Integer(0)}), editor);
        print("contractAll", sgroups.callback("contractAll", null), editor);
        // 24 is the argument the tests use to ungroup, and 18 the one they use to expand.
        print("expandOrUngroupAll 24", sgroups.callback("expandOrUngroupAll", new Integer(24)), editor);

        System.out.println("combinations of 3 out of 5:");
        // Per its test, this yields ten arrays in lexicographic order, from [0, 1, 2] to [2, 3,
        // 4].
        CombinationIterator it = new CombinationIterator(5, 3);
        while (it.hasNext())
            System.out.println(Arrays.toString(it.next()));
    }

    private static void print(String call, Object result, MolEditor editor) {
        // Read afresh on each call, because the editor can replace its main molecule, as
        // simplifyToMolecule does for a reaction.
        Molecule mol = editor.getMol();
        System.out.println(call + " -> " + result + ": " + mol.getAtomCount() + " atoms, "
                + mol.getBondCount() + " bonds, " + mol.getSgroupCount() + " Sgroups");
    }
}
