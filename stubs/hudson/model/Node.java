// Stand-in for Jenkins core, which no registry reachable here serves: see README.
package hudson.model;

/**
 * A machine that Jenkins runs builds on, known by its name.
 */
public abstract class Node {
    /**
     * Jenkins' Node declares many more abstract members.
     */
    public abstract String getNodeName();
}
