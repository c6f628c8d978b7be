// Stand-in for the editor host: the pointer on an Sgroup.
package beldetia.marvin.sketch;

import beldetia.struc.Sgroup;

public class SgroupPO extends PointedObject
{
    private Sgroup sgroup;

    public SgroupPO(Sgroup sgroup) {
        this.sgroup = sgroup;
    }

    public Sgroup getSgroup() {
        return sgroup;
    }
}
