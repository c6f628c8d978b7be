// Stand-in for the structure library: an atom with its location.
package beldetia.struc;

public class MolAtom extends CNode
{
    public double x, y, z;
    private int atno;
    private int attach;
    private int stereoGroupType;
    private int stereoGroupNumber;

    public MolAtom(int atno, double x, double y) {
        this.atno = atno;
        this.x = x;
        this.y = y;
    }

    public int getAtno() {
        return atno;
    }

    public int getBondCount() {
        return edges.size();
    }

    public int getAttach() {
        return attach;
    }

    public void setAttach(int attach) {
        this.attach = attach;
    }

    public int getStereoGroupType() {
        return stereoGroupType;
    }

    public void setStereoGroupType(int type) {
        stereoGroupType = type;
    }

    public void setStereoGroupNumber(int number) {
        stereoGroupNumber = number;
    }

    /** No valence is modelled here, so there is nothing to check. */
    public void valenceCheck() {
    }
}
