/*
 * Carries out the editor's Sgroup commands through a string-keyed callback: contract all, expand
 * or ungroup all, and expanding, contracting, removing or deleting the atoms of a single Sgroup
 * chosen by index. The bulk operations work on the Sgroups of the selected atoms when there is a
 * selection, and on the whole molecule otherwise. Both bulk operations record the molecule's
 * center first and translate it back afterwards, so the drawing does not jump. Single-Sgroup
 * commands first dissolve an expanded MultipleSgroup parent. Successful edits clear the editor's
 * pointed Sgroups and its selection.
 */
package beldetia.marvin.sketch.modules;

import beldetia.marvin.sketch.MolEditor;
import beldetia.marvin.util.CallbackIface;
import beldetia.struc.CTransform3D;
import beldetia.struc.DPoint3;
import beldetia.struc.MolAtom;
import beldetia.struc.Molecule;
import beldetia.struc.MoleculeGraph;
import beldetia.struc.RgMolecule;
import beldetia.struc.RxnMolecule;
import beldetia.struc.Sgroup;
import beldetia.struc.sgroup.DataSgroup;
import beldetia.struc.sgroup.Expandable;
import beldetia.struc.sgroup.MultipleSgroup;
import beldetia.struc.sgroup.RepeatingUnitSgroup;
import beldetia.struc.sgroup.SgroupAtom;
import beldetia.struc.sgroup.SuperatomSgroup;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

public class SgroupUtil implements CallbackIface
{
    /**
     * Set by "init"; every other command dereferences it.
     */
    private MolEditor editor = null;

    /**
     * "editSgroup" expects int[]{command, sgroupIndex}; only "expandOrUngroupAll" catches
     * Throwable, reporting it and returning null.
     */
    public Object callback(String method, Object arg) {
        if (method.equals("init"))
            editor = (MolEditor)arg;
        else if (method.equals("contractAll"))
            return new Boolean(contractAll());
        else if (method.equals("expandOrUngroupAll")) {
        	try {
        	    int sgetype = ((Integer)arg).intValue();
        	    return new Boolean(expandOrUngroupAll(sgetype));
        	} catch (Throwable t) {
        		editor.internalError(t);
        		return null;
        	}
        } else if (method.equals("editSgroup")) {
        	int[] args = (int[])arg;
        	return new Boolean(editSgroup(args[0], args[1]));
        }
        return null;
    }
    
    // CONTRACT ALL
    
    private boolean contractAll() {
    	// With a selection, only expanded Sgroups holding selected atoms are contracted, and the
    	// selection is cleared if any was; otherwise every Expandable Sgroup of the molecule is
    	// contracted recursively.
    	Molecule mol = editor.getMol();
        boolean contracted = false;
        // Example: c0=(5,0,0) and c1=(3,0,0) after contraction give a translation of (2,0,0),
        // restoring the old center.
        DPoint3 c0 = mol.calcCenter();
        
        try {        
	        if (editor.hasSelection()) {
	        	Expandable[] expSgs = getExpandedSgroups();
	        	for (int i = 0; i < expSgs.length; i++) {
	        		// The contract call comes first in the OR, so it runs for every Sgroup even
	        		// after one has already succeeded.
	        		contracted = expSgs[i].contract(0) || contracted;
	        	}
	        	if (contracted) {
	        		editor.unselect();
	        	}
	        } else {
	        	contracted = contractMolecule(mol);
	        }
        } catch (Throwable t) {
        	editor.internalError(t);
        	// On error it returns without the re-centering step.
        	return false;
        }
        
        DPoint3 c1 = mol.calcCenter();
        CTransform3D tr = new CTransform3D();
        tr.setTranslation(c0.x - c1.x, c0.y - c1.y, c0.z - c1.z);
        mol.transform(tr);
        return contracted;
    }
    
    /**
     * Recurses into reaction component groups 0, 1 and 2, and into an R-group molecule's root and
     * all of its members. The &= keeps processing after a failure but makes the result false if
     * any contraction failed.
     */
    private boolean contractMolecule(Molecule mol) {
    	boolean success = true;
    	if (mol instanceof RxnMolecule) {
    		RxnMolecule rxnMol = (RxnMolecule)mol;
    		int n = rxnMol.getComponentCount(0);
    		for (int i = 0; i < n; i++) {
    			success &= contractMolecule(rxnMol.getComponent(0, i));
    		}
    		n = rxnMol.getComponentCount(1);
    		for (int i = 0; i < n; i++) {
    			success &= contractMolecule(rxnMol.getComponent(1, i));
    		}
    		n = rxnMol.getComponentCount(2);
    		for (int i = 0; i < n; i++) {
    			success &= contractMolecule(rxnMol.getComponent(2, i));
    		}
    	} else if (mol instanceof RgMolecule) {
    		RgMolecule rgMol = (RgMolecule)mol;
    		success &= contractMolecule(rgMol.getRoot());
    		int n = rgMol.getRgroupCount();
    		for (int i = 0; i < n; i++) {
    			int nn = rgMol.getRgroupMemberCount(i);
    			for (int j = 0; j < nn; j++) {
    	    		success &= contractMolecule(rgMol.getRgroupMember(i, j));
    			}
    		}
    	} else if (mol instanceof Molecule) {
	    	int n = mol.getSgroupCount();
	    	for (int i = 0; i < n; i++) {
	            if (mol.getSgroup(i) instanceof Expandable) {
	            	success &= contractSgroup(mol.getSgroup(i), mol);
	            }
	        }
    	}
    	return success;
    }
    
    /**
     * Vector.contains keeps each expanded Sgroup once even when several selected atoms fall in it.
     */
    private Expandable[] getExpandedSgroups() {
    	MoleculeGraph selMol = editor.getSelectionDocument().getMainMoleculeGraph();
        Molecule mol = editor.getMol();
        Vector sgRep = new Vector();
        for (int i = 0; i < selMol.getAtomCount(); i++) {
            MolAtom a = selMol.getAtom(i);
            Sgroup s = mol.findSgroupContaining(a);
            if (s != null && s instanceof Expandable && ((Expandable)s).isExpanded()
                    && !sgRep.contains(s)
                    ) {
                sgRep.addElement(s);
            }
        }
        Expandable[] r = new Expandable[sgRep.size()];
        sgRep.copyInto(r);
        return r;
    }

    // EXPAND ALL and UNGROUP ALL
    
    private boolean expandSgroupAtom(SgroupAtom a, HashSet expandedAtoms)
    {
    	// Returns only whether this outer Sgroup expanded. When expandedAtoms is given, nested
    	// SgroupAtoms are expanded recursively and plain member atoms are collected; with null, no
    	// recursion happens.
    	Sgroup sgroup = a.getSgroup();
        boolean expanded = ((Expandable)sgroup).expand(0);
        if (expandedAtoms != null) {
	        MolAtom[] eatoms = sgroup.getAtomArray();
	        for (int i = 0; i < eatoms.length; i++) {
	            if (eatoms[i] instanceof SgroupAtom) {
	                expandSgroupAtom((SgroupAtom)eatoms[i], expandedAtoms);
	            } else {
	                expandedAtoms.add(eatoms[i]);
	            }
	        }
        }
        return expanded;
    }
	
    /**
     * Type 24 collects Sgroups to ungroup and detaches their atoms; any other type only expands
     * collapsed Expandable Sgroups.
     */
    private boolean expandOrUngroupAll(int sgetype) {
    	boolean modified = false; // return value
    	
    	Molecule mol = editor.getMol();
        Sgroup[] sgRep = null;
        DPoint3 c0 = mol.calcCenter();
        Set allOrSelectedAtoms = editor.getSetOfAllOrSelectedAtoms();
        
        // A nonzero count of R-group atoms removed counts as a modification, which sends control
        // into the selection branch even with no selection.
        if (sgetype == 24 && mol instanceof RgMolecule) {
        	modified |= ((RgMolecule)mol).unRgroupAtoms(allOrSelectedAtoms) != 0;
        }
        
        if (editor.hasSelection() || modified) {
        	Vector selection = new Vector();
        	Iterator selectedAtoms = allOrSelectedAtoms.iterator();
        	
        	HashSet expandedAtoms = new HashSet(); // to eliminate duplicates of atoms
	        while (selectedAtoms.hasNext()) {
	            MolAtom a = (MolAtom)selectedAtoms.next();
	            if (a instanceof SgroupAtom) {
	            	modified |= expandSgroupAtom((SgroupAtom)a, expandedAtoms);
	            } else {
	            	expandedAtoms.add(a);
	            }
	        }
	        
	        for (Iterator it = expandedAtoms.iterator(); it.hasNext();) {
	        	MolAtom a = (MolAtom)it.next();
	            Sgroup nestedSgroup = mol.findSgroupContaining(a);
	            // Sgroups of type 14 or 10 are never expanded or ungrouped here, in either branch.
	            if (nestedSgroup == null 
	            		|| nestedSgroup.getType() == 14
	            		|| nestedSgroup.getType() == 10
	                    ) {
	                continue;
	            }
	            
	            if (sgetype == 24) {
	                // Collect Sgroups to be ungrouped
	            	if (!selection.contains(nestedSgroup)) {
	                    selection.addElement(nestedSgroup);
	                    // Child Sgroups that also contain this atom are queued too, so nested
	                    // groups are dissolved with their parent.
	                    collectChildSgroups(nestedSgroup, selection, a);
	                }
	            } else {
	            	if ((nestedSgroup instanceof Expandable) && !((Expandable)nestedSgroup).isExpanded()) {
	            	    ((Expandable)nestedSgroup).expand(0);
	            	    modified = true;
	            	}
	            }
	        }
			
    		sgRep = new Sgroup[selection.size()];
    		selection.copyInto(sgRep);
    		
    		// The selection is cleared only when something changed.
    		if (modified) {
                editor.unselect();
            }
        } else {
        	// if nothing is selected or changed yet, then expand/ungroup everything
			modified |= mol.expandSgroups();
        	if (sgetype == 24) {
            	ArrayList ungroupSet = new ArrayList();
        		// getAtomCount is read on every pass, so the loop bound follows any change in atom
        		// count as superatoms expand.
        		for (int i = 0; i < mol.getAtomCount(); i++) {
        			MolAtom a = mol.getAtom(i); 
    	            if (a instanceof SgroupAtom) {
    	            	modified |= expandSgroupAtom((SgroupAtom)a, null);
    	            }
        		}
	        	for (int i = 0; i < mol.getSgroupCount(); i++) {
	        		Sgroup s = mol.getSgroup(i);
	        		if ((s.getType() == 14) || (s.getType() == 10)) {
	        			continue;
	        		}
	        		ungroupSet.add(s);
	        	}
	        	sgRep = new Sgroup[ungroupSet.size()];
	        	ungroupSet.toArray(sgRep);
	        }
        }

        // For each atom, the walk goes from its smallest Sgroup up through its parents, detaching
        // the atom wherever the current Sgroup is queued. With an empty queue nothing is detached
        // and each walk stops after one step.
        if (sgRep != null) {
            MoleculeGraph mg = mol.getGraphUnion();
    	    for (int i = 0; i < mg.getAtomCount(); i++) {
        	    MolAtom atom = mg.getAtom(i);
        	    Sgroup sg = mol.findSmallestSgroupContaining(atom);
        	    while (sg != null) {
        	        Sgroup parentSg = null;
        	        for (int j = 0; j < sgRep.length; j++) {
                		Sgroup inSg = sgRep[j];
                		if (sg == inSg) {
                			// The parent is read before the atom is detached.
                			parentSg = sg.getParentSgroup();
                			detachAtomFromSgroup(mol, inSg, atom);
                    		modified = true;
                		} else if (parentSg == null) {
                			parentSg = sg.getParentSgroup();
                		}
                		// Runs for every queued Sgroup at each step, so a group left empty loses
                		// its child links.
                		removeChildrenIfEmpty(inSg);
                	}
        	        sg = parentSg;
        	    }
        	}
        }
        
        // Re-centering as in contractAll, using the center recorded before any change.
        DPoint3 c1 = mol.calcCenter();
        CTransform3D tr = new CTransform3D();
        tr.setTranslation(c0.x - c1.x, c0.y - c1.y, c0.z - c1.z);
        mol.transform(tr);
    	return modified;
    }

	/**
	 * Children are visited from the last index down, and every child is recursed into, but only
	 * children that contain the atom are added, and each only once.
	 */
	private void collectChildSgroups(Sgroup nestedSgroup, Vector selection, MolAtom a) {
		for (int i = nestedSgroup.getChildSgroupCount() - 1; i >= 0; i--) {
			Sgroup child = nestedSgroup.getChildSgroup(i);
			if (!selection.contains(child) && child.indexOf(a) > -1) {
	            selection.addElement(child);
	        }
			collectChildSgroups(child, selection, a);
		}
	}

    
    // EXPAND, CONTRACT and REMOVE SELECTED SGROUP
    
    private boolean editSgroup(int sgetype, int sgindex) {
    	// Command 18 expands, 19 removes the Sgroup, 17 contracts and 20 deletes its atoms; any
    	// other code returns false without changes.
    	Molecule mol = editor.getMol();
    	switch (sgetype) {
    	case 18:
    		return expandSgroup(mol.getSgroup(sgindex), mol);
    	case 19:
    		removeSgroup(mol.getSgroup(sgindex), mol);
    		return true;
    	case 17:
    		return contractSgroup(mol.getSgroup(sgindex), mol);
    	case 20:
    		deleteSgroupAtoms(mol.getSgroup(sgindex), mol);
    		return true;
    	}
    	return false;
    }
    
    private boolean expandSgroup(Sgroup sgroup, Molecule mol) {
    	contractParentIfExpanded(sgroup, mol);
    	
    	// The pointer and selection are cleared only when expansion succeeds.
    	if (!((Expandable)sgroup).expand(4)) {
    		return false;
    	}
    	
    	editor.pntSgroups = new Sgroup[0];
        editor.unselect();
        return true;
    }

    private boolean contractSgroup(Sgroup sgroup, Molecule mol) {
    	contractParentIfExpanded(sgroup, mol);
    	    	
    	// An invisible Sgroup of type 0 is left as it is and reported as not contracted.
    	if ((sgroup.getType() == 0) && !(sgroup.isVisible())) {
    		return false;
        }
    	
    	if (!((Expandable)sgroup).contract(4)) {
    		return false;
        }
    	
    	editor.pntSgroups = new Sgroup[0];
        editor.unselect();
        return true;
    }

    private void removeSgroup(Sgroup sgroup, Molecule mol) {
    	contractParentIfExpanded(sgroup, mol);
    	
    	// A collapsed group is expanded before its atoms are detached.
    	if ((sgroup instanceof Expandable) && !((Expandable)sgroup).isExpanded()) {
    		((Expandable)sgroup).expand(0);
    	}
    	
        if (sgroup instanceof DataSgroup) {
            editor.setDataSgroupObject(null);
        }
        
    	if (sgroup instanceof RepeatingUnitSgroup) {
        	((RepeatingUnitSgroup)sgroup).removeStarAtoms();
        }
        
        MolAtom[] atoms = sgroup.getAtomArray();
        for (int i = 0; i < atoms.length; i++) {
            detachAtomFromSgroup(mol, sgroup, atoms[i]);
        }
        
        // Child links are dropped only if detaching the atoms left the Sgroup empty.
        removeChildrenIfEmpty(sgroup);
        
        editor.pntSgroups = new Sgroup[0];
        editor.unselect();
    }
    
    private void contractParentIfExpanded(Sgroup sgroup, Molecule mol) {
    	Sgroup parentSgroup = sgroup.getParentSgroup();
    	// removeSgroup calls back here, so a chain of expanded MultipleSgroup ancestors is removed
    	// bottom-up.
    	if (parentSgroup != null && (parentSgroup instanceof MultipleSgroup) && (((MultipleSgroup)parentSgroup).isExpanded())){
    		removeSgroup(parentSgroup, mol);
    	} 
    }
    
    private static void removeChildrenIfEmpty(Sgroup sgroup) {
		if (sgroup.isEmpty()) {
        	// Children are removed from the last index down, so a removal does not shift the
        	// indices still to be visited.
        	for (int j = sgroup.getChildSgroupCount() - 1; j >= 0; j--) {
        		sgroup.removeChildSgroup(sgroup.getChildSgroup(j));
            }
        }
	}
    
    private void deleteSgroupAtoms(Sgroup sgroup, Molecule mol) {
    	MoleculeGraph selMol = editor.getSelectionDocument().getMainMoleculeGraph();
    	MolAtom[] atoms = sgroup.getAtomArray();
        for (int i = 0; i < atoms.length; i++) {
            selMol.removeNode(atoms[i]);
            mol.removeNode(atoms[i]);
        }
        // A superatom's own atom is removed as well, so no stand-alone group symbol remains.
        if (sgroup instanceof SuperatomSgroup) {
        	SgroupAtom superAtom = ((SuperatomSgroup)sgroup).getSuperAtom();
            selMol.removeNode(superAtom);
            mol.removeNode(superAtom);
        }
        
        editor.pntSgroups = new Sgroup[0];
        editor.unselect();
    }
    
    private static void detachAtomFromSgroup(Molecule mol, Sgroup sgroup, MolAtom a) {
        mol.setSgroupParent(a, sgroup, false);
        // The attachment is cleared only once the atom no longer lies in this Sgroup, and valence
        // is rechecked only if the attachment had been nonzero.
        if (mol.findSgroupContaining(a) != sgroup) {
            int attach = a.getAttach();
            a.setAttach(0);
            if (attach != 0)
            	a.valenceCheck();
        }
    }
}
