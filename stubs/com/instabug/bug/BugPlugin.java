/*
 * Stand-in for the bug-report library's com.instabug.bug.BugPlugin (not served): the bug-reporting
 * module.
 */
package com.instabug.bug;

import com.instabug.library.core.plugin.Plugin;

public class BugPlugin extends Plugin {
}
