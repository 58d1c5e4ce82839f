/*
 * Holds a printer job, a current page format and a ready flag; static accessors expose the job and
 * the format to page setup.
 */
package app.render;

import java.awt.print.PageFormat;
import java.awt.print.PrinterJob;

/**
 * Keeps the printer job and the page format that page setup works on. While it is ready, page
 * setup runs on a thread of its own.
 */
class PrintSetupHost {
    private final PrinterJob job;
    /**
     * Volatile because page setup can write the format on a different thread from its readers.
     */
    private volatile PageFormat format;
    /**
     * Volatile for the same reason: it is read across threads.
     */
    private volatile boolean ready;

    PrintSetupHost(PrinterJob job, PageFormat format) {
        this.job = job;
        this.format = format;
    }

    static PrinterJob printer(PrintSetupHost host) {
        return host.job;
    }

    /**
     * The format the page dialog opens with.
     */
    static PageFormat parentWindow(PrintSetupHost host) {
        return host.format;
    }

    boolean isReady() {
        return ready;
    }

    void setReady(boolean ready) {
        this.ready = ready;
    }

    void applyFormat(PageFormat format) {
        this.format = format;
    }
}
