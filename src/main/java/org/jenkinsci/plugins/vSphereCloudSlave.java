/*
 * Holds one vSphere agent's node name and its build limit, which the registry tests and the
 * example read through getLimitedTestRunCount to decide when the agent is recycled.
 */
package org.jenkinsci.plugins;

import hudson.model.Node;

/**
 * The Jenkins node of one vSphere virtual machine.
 */
public class vSphereCloudSlave extends Node {

    private final String name;

    /**
     * the builds that may run on the agent before it is recycled, 0 or less for no limit.
     */
    private final int limitedTestRunCount;

    public vSphereCloudSlave(String name, int limitedTestRunCount) {
        this.name = name;
        this.limitedTestRunCount = limitedTestRunCount;
    }

    @Override
    public String getNodeName() {
        return name;
    }

    public int getLimitedTestRunCount() {
        return limitedTestRunCount;
    }
}
