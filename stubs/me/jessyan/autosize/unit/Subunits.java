// Stand-in for AndroidAutoSize (not served): extra units besides dp and sp.
package me.jessyan.autosize.unit;

public enum Subunits {
    NONE, PT, IN, MM
}
