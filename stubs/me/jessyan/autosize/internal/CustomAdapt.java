// Replacement for the AndroidAutoSize library's per-screen adaptation interface (no registry
// serves the library).
package me.jessyan.autosize.internal;

public interface CustomAdapt {
    boolean isBaseOnWidth();

    float getSizeInDp();
}
