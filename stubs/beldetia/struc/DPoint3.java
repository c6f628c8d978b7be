// Stand-in for the structure library: a point in space.
package beldetia.struc;

public class DPoint3
{
    public double x, y, z;

    public DPoint3(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
