// Stand-in for the structure library: the editor's selection; taking atoms or bonds out of it
// leaves the structure as it is.
package beldetia.struc;

public class SelectionMolecule extends MoleculeGraph
{
}
