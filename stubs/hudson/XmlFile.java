// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * An XML file that objects are written to and read back from through an XStream.
 */
public final class XmlFile {

    private final XStream xstream;

    private final File file;

    public XmlFile(XStream xstream, File file) {
        this.xstream = xstream;
        this.file = file;
    }

    /** Reads the object back from the file. */
    public Object read() throws IOException {
        try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
            return xstream.fromXML(reader);
        }
    }

    /** Writes the object to the file as XML, making its folder when missing. */
    public void write(Object o) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        try (Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
            xstream.toXML(o, writer);
        }
    }
}
