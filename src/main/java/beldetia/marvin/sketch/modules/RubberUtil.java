/*
 * Handles a mouse press in the editor's delete mode: it removes whatever the editor points at (a
 * bond, an atom, an Sgroup or a document object), or calls begRS on the given SelectUtil when
 * nothing is pointed at. The "init" callback must come before "buttonDown", because buttonDown
 * reads the stored editor on every call. All graph edits happen under the molecule's lock.
 * Afterwards a touched reaction component may be split into its disconnected pieces, and the
 * change is recorded in the editor history. The press type returned is 2 after a deletion and 0
 * otherwise.
 */
package beldetia.marvin.sketch.modules;

import beldetia.marvin.sketch.AtomPO;
import beldetia.marvin.sketch.BondPO;
import beldetia.marvin.sketch.MObjectPO;
import beldetia.marvin.sketch.MolEditor;
import beldetia.marvin.sketch.PointedObject;
import beldetia.marvin.sketch.SelectUtil;
import beldetia.marvin.sketch.SgroupPO;
import beldetia.marvin.util.CallbackIface;
import beldetia.struc.CNode;
import beldetia.struc.MDocument;
import beldetia.struc.MObject;
import beldetia.struc.MolAtom;
import beldetia.struc.MolBond;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RxnMolecule;
import beldetia.struc.SelectionMolecule;
import beldetia.struc.Sgroup;

import java.util.Enumeration;
import java.util.Vector;

public class RubberUtil implements CallbackIface
{
    /**
     * Set only by the "init" callback and never checked for null.
     */
    private MolEditor editor;
    /**
     * Replaced on each "buttonDown" call and used only when nothing is pointed at.
     */
    private SelectUtil selectUtil;
    
    /**
     * "buttonDown" expects an Object[] of {SelectUtil, Boolean, Integer} and returns the press
     * type boxed in an Integer; any other method name returns null.
     */
    public Object callback(String method, Object arg)
    {
        if (method.equals("init"))
            editor = (MolEditor)arg;
        else if (method.equals("buttonDown")) {
            Object[] args = (Object[])arg;
            selectUtil = (SelectUtil)args[0];
        	int type = buttonDown(((Boolean)args[1]).booleanValue(), ((Integer)args[2]).intValue());
            return new Integer(type); 
        } 
            
        return null;
    }
        
    /**
     * Returns 0 at once while move mode is persistent, so nothing is deleted in that case.
     */
    public int buttonDown(boolean queryEnabled, int modifiers) {
        if (editor.isMoveModePersistent())
            return 0;
        Molecule mol = editor.getMol();
        SelectionMolecule selMol = editor.getSelectionMolecule();
        int buttonPressType = 0;
        boolean editMol = false;
        
        editor.setMoveMode(0, false);
        
        // Null when the molecule is not a reaction, which disables the component-splitting step
        // below.
        RxnMolecule rxn = RxnMolecule.getReaction(mol);
        Molecule containingComponent = null;
        synchronized (mol.getLock()) {
            final PointedObject pntr = editor.getPointedObject();
            
            // Press type stays 0 here, so the caller can tell a selection start from a deletion.
            if (pntr == null) {
                selectUtil.begRS();
            } else if (pntr instanceof BondPO) {
                final MDocument doc = editor.getDocument();
                
                // delete bond
                MolBond bond = ((BondPO)pntr).getBond();
                // Both endpoints are saved before the bond goes, so they can be checked for
                // isolation afterwards.
                final MolAtom a1 = bond.getAtom1();
                final MolAtom a2 = bond.getAtom2();
                // check if we're in a component
                if (rxn != null) {
                    long cid = -1L;
                    // The component is only remembered here; the split runs after the lock is
                    // released.
                    if ((cid = rxn.getComponentID(bond)) != -1L) {
                        containingComponent = rxn.getComponent(cid);
                        // we can't split it; just ignore it
                        if (containingComponent.getFragCount() > 1)
                            containingComponent = null;
                    }
                }
                
                // The bond leaves the selection and its Sgroup before the molecule itself, so
                // neither keeps a reference to a removed edge.
                selMol.removeEdge(bond);
                editor.ungroupSgroupOf(bond);
                mol.removeEdge(bond);
                editor.setPntbond(null);
                // An endpoint with no edges left is removed too, e.g. deleting the only bond of a
                // two-atom fragment removes both atoms.
                if (a1.getEdgeCount() == 0) {
                    editor.removeBrokenSgroup(a1);
                    selMol.removeNode(a1);
                    doc.removeAtom(a1);
                }
                if (a2.getEdgeCount() == 0) {
                    editor.removeBrokenSgroup(a2);
                    selMol.removeNode(a2);
                    doc.removeAtom(a2);
                }
                editor.restoreNonReactionIfPossible();
                editMol = true;
                buttonPressType = 2;
            } else if (pntr instanceof AtomPO) {
                final MDocument doc = editor.getDocument();
                
                // delete atom
                MolAtom a = ((AtomPO)pntr).getAtom();
                
                // check if we're in a component
                if (rxn != null) {
                    long cid = -1L;
                    if ((cid = rxn.getComponentID(a)) != -1L) {
                        containingComponent = rxn.getComponent(cid);
                        // we can't split it; just ignore it
                        if (containingComponent.getFragCount() > 1)
                            containingComponent = null;
                    }
                }
                
                // Neighbours are collected before the atom is removed, because afterwards its
                // ligands can no longer be read from it.
                Vector edAtoms = new Vector();
                editor.ungroupSgroupOf(a, true);
                
                for (int i = 0; i < a.getEdgeCount(); i++) {
                    CNode node = a.getLigand(i);
                    if (node != null) {
                        edAtoms.addElement(node);
                    }
                }
                selMol.removeNode(a);
                editor.removeBrokenSgroup(a);
                doc.removeAtom(a);
                editor.setPointedObject(null);
                cleanupDetachedAtoms(edAtoms);
                editMol = true;
                buttonPressType = 2;
            } else if (pntr instanceof SgroupPO) {
                final MDocument doc = editor.getDocument();
                
                // delete Sgroup
                Sgroup sg = ((SgroupPO)pntr).getSgroup();
                Molecule parentMol = sg.getParentMolecule();
                
                // check if we're in a component
                if (rxn != null) {
                    long cid = -1L;
                    if ((cid = rxn.getComponentID(parentMol)) != -1L) {
                        containingComponent = rxn.getComponent(cid);
                        // we can't split it; just ignore it
                        if (containingComponent.getFragCount() > 1)
                            containingComponent = null;
                    }
                }
                
                // Neighbours are deduplicated because two atoms of the same Sgroup can share a
                // neighbour.
                Vector edAtoms = new Vector();
                MolAtom[] atoms = sg.getAtomArray();
                for (int i = 0; i < atoms.length; i++) {
                    MolAtom a = atoms[i];
                    for (int j = 0; j < a.getEdgeCount(); j++) {
                        CNode node = a.getLigand(j);
                        if (node != null && !edAtoms.contains(node)) {
                            edAtoms.addElement(node);
                        }
                    }
                    selMol.removeNode(a);
                    doc.removeAtom(a);
                }
                editor.setPointedObject(null);
                // Clears the editor's pointed-Sgroup list, which would otherwise still name the
                // deleted group.
                editor.pntSgroups = new Sgroup[0];
                cleanupDetachedAtoms(edAtoms);
                editMol = true;
                buttonPressType = 2;
            } else if (pntr instanceof MObjectPO) {
                MObject mob = ((MObjectPO)pntr).getMObject();
                editor.getDocument().removeObject(mob);
                editor.restoreNonReactionIfPossible();
                editor.rebuildReaction();
                editor.simplifyToMolecule();
                editMol = true;
                buttonPressType = 2;
            }
        }
        
        // The component ID is looked up again, and the split is skipped if it now returns -1.
        if (containingComponent != null) {
            long comp = rxn.getComponentID(containingComponent);
            if (comp != -1L)
                rxn.splitDisconnectedComponent(comp);
        }
        
        if (editMol) {
            // An emptied editor gets its transform reset before the state is saved to history.
            if (editor.isEmpty())
                editor.setIdentityTransform();
            
            editor.historize();
        }
        
        return buttonPressType;
    }
    
    /**
     * For each former neighbour, an atom that still has bonds (or has atomic number 118) is kept
     * and has its valence and stereo data rechecked; every other atom is removed from the
     * selection graph, its broken Sgroup and the document.
     */
    private void cleanupDetachedAtoms(Vector edAtoms)
    {
        MDocument doc = editor.getDocument();
        MoleculeGraph mg = editor.getSelectionDocument().getMainMoleculeGraph();
        Molecule mol = editor.getMol();
        
        for (Enumeration nodes = edAtoms.elements(); nodes.hasMoreElements(); ) {
            MolAtom node = (MolAtom)nodes.nextElement();
            if (node.getBondCount() != 0 || node.getAtno() == 118) {
                node.valenceCheck();
                // A stereo group is reset to type 0, number 1 when the atom's chirality computes
                // to 0, or when its index is not found.
                if (node.getStereoGroupType() != 0 && mol.contains(node)) {
                    int chirality = 0;
                    try {
                        // Chirality is computed with GUI contraction off; the finally block sets
                        // it back to true even if the computation throws.
                        mol.setGUIContracted(false);
                    	int index = mol.indexOf(node);
                    	if (index >= 0) {
                    		chirality = mol.getChirality(index);
                    	}
                    } finally {
                        mol.setGUIContracted(true);
                    }
                    if (chirality == 0) {
                        node.setStereoGroupType(0);
                        node.setStereoGroupNumber(1);
                    }
                }
            } else {
                mg.removeNode(node);
                editor.removeBrokenSgroup(node);
                doc.removeAtom(node);
            }
        }
        // Runs once after all neighbours have been handled, not once per removed atom.
        editor.restoreNonReactionIfPossible();
    }
}
