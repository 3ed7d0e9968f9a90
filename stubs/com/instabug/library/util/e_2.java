/*
 * Stand-in for the bug-report library's session request helper (minified
 * com.instabug.library.util.e_2, not served), held with the network manager by NetworkContext;
 * nothing of it is called.
 */
package com.instabug.library.util;

public class e_2 {
}
