// Stand-in for the structure library: a document object such as a reaction arrow.
package beldetia.struc;

public class MObject
{
}
