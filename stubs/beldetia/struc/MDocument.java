// Stand-in for the structure library: a document, its main molecule graph and its objects.
package beldetia.struc;

import java.util.Vector;

public class MDocument
{
    private MoleculeGraph main;
    private Vector objects = new Vector();

    public MDocument(MoleculeGraph main) {
        this.main = main;
    }

    public MoleculeGraph getMainMoleculeGraph() {
        return main;
    }

    public void setMainMoleculeGraph(MoleculeGraph main) {
        this.main = main;
    }

    public void removeAtom(MolAtom a) {
        main.removeNode(a);
    }

    public void addObject(MObject o) {
        objects.addElement(o);
    }

    public void removeObject(MObject o) {
        objects.removeElement(o);
    }

    public int getObjectCount() {
        return objects.size();
    }
}
