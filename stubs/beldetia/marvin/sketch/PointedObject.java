// Stand-in for the editor host: what the mouse points at.
package beldetia.marvin.sketch;

public class PointedObject
{
}
