// Stand-in for the editor host: the interface through which the editor calls its modules.
package beldetia.marvin.util;

public interface CallbackIface
{
    Object callback(String method, Object arg);
}
