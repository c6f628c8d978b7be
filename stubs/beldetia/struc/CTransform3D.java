// Stand-in for the structure library: a transformation, here a translation only.
package beldetia.struc;

public class CTransform3D
{
    double dx, dy, dz;

    public void setTranslation(double dx, double dy, double dz) {
        this.dx = dx;
        this.dy = dy;
        this.dz = dz;
    }
}
