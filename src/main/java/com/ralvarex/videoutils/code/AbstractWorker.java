package com.ralvarex.videoutils.code;

/**
 * A named worker thread of the export pipeline. setUp prepares the worker and tells whether it can
 * run; the caller may call it before start, or the worker calls it first thing in run.
 */
public abstract class AbstractWorker extends Thread {

    public AbstractWorker(String name) {
        super(name);
    }

    public abstract boolean setUp();
}
