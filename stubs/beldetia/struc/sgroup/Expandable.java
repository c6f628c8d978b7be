// Stand-in for the structure library: an Sgroup that can be shown contracted or expanded.
package beldetia.struc.sgroup;

public interface Expandable
{
    /** False when nothing changed; opts are ignored here. */
    boolean expand(int opts);

    boolean contract(int opts);

    boolean isExpanded();
}
