// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package jenkins.model;

import hudson.model.Node;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The Jenkins controller over its root folder, with its nodes.
 */
public class Jenkins {

    private static volatile Jenkins instance;

    private final File rootDir;

    private final Map<String, Node> nodes = new ConcurrentHashMap<>();

    /** Starts Jenkins over the root folder and makes it the current instance. */
    public Jenkins(File rootDir) {
        this.rootDir = rootDir;
        instance = this;
    }

    public static Jenkins get() {
        Jenkins jenkins = instance;
        if (jenkins == null) {
            throw new IllegalStateException("Jenkins is not started");
        }
        return jenkins;
    }

    public static Jenkins getInstanceOrNull() {
        return instance;
    }

    public File getRootDir() {
        return rootDir;
    }

    public void addNode(Node node) {
        // Replaces any node of the same name. Jenkins' addNode also saves the nodes and declares
        // IOException.
        nodes.put(node.getNodeName(), node);
    }

    /** The node of that name, or null. */
    public Node getNode(String name) {
        return nodes.get(name);
    }
}
