/*
 * Stand-in for the NetBeans MIDP component of the same name, which no registry serves:
 * the code that a wait screen runs.
 */
package org.netbeans.microedition.util;

public interface Executable {
    public void execute() throws Exception;
}
