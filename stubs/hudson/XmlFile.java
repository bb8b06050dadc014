// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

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
            // Broken XML escapes as XStream's runtime exception here. Jenkins' XmlFile wraps it in
            // an IOException.
            return xstream.fromXML(reader);
        }
    }

    /**
     * Writes the object to the file as XML, making its folder when missing. The file is replaced
     * whole, so a reader never sees it half written.
     */
    public void write(Object o) throws IOException {
        Files.createDirectories(file.getAbsoluteFile().getParentFile().toPath());
        Path written = new File(file.getPath() + ".tmp").toPath();
        try (Writer writer = Files.newBufferedWriter(written, StandardCharsets.UTF_8)) {
            xstream.toXML(o, writer);
        }
        Files.move(written, file.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
    }
}
