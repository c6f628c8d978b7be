// Stand-in for the editor host: the selection tool; it records that a rubber-band selection began.
package beldetia.marvin.sketch;

public class SelectUtil
{
    public boolean rubberBand;

    public SelectUtil(MolEditor editor) {
    }

    /** Begins a rubber-band selection at the pointer. */
    public void begRS() {
        rubberBand = true;
    }
}
