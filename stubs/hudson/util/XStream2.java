// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson.util;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.security.AnyTypePermission;

/**
 * The XStream that Jenkins reads and writes its own files in its root folder with.
 */
public class XStream2 extends XStream {

    public XStream2() {
        // XStream refuses to read back types that are not allowed; Jenkins reads back the types
        // that it wrote to its own files, as the host it stands in for does.
        addPermission(AnyTypePermission.ANY);
    }
}
