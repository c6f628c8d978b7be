// Stand-in for the editor host: the pointer on a document object.
package beldetia.marvin.sketch;

import beldetia.struc.MObject;

public class MObjectPO extends PointedObject
{
    private MObject object;

    public MObjectPO(MObject object) {
        this.object = object;
    }

    public MObject getMObject() {
        return object;
    }
}
