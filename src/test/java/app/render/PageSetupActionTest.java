/*
 * Drives PageSetupAction with a PrinterJob whose pageDialog returns a fixed format and records the
 * format it was given and the thread that called it. While the host is not ready, the dialog is
 * expected to run on the caller's thread. After setReady(true) it is expected to run on another
 * thread, which the test polls. Both tests expect the dialog to open with the initial format and
 * PrintSetupHost.parentWindow to give the chosen one afterwards.
 */
package app.render;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import java.awt.print.PageFormat;
import java.awt.print.Pageable;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;

import org.junit.Test;

public class PageSetupActionTest {
    private final PageFormat initial = new PageFormat();
    private final PageFormat chosen = new PageFormat();
    /**
     * Both fields are volatile because, in the second test, they are written on the dialog thread
     * and read on the test thread.
     */
    private volatile PageFormat openedWith;
    private volatile Thread dialogThread;

    // answers the page dialog with the chosen format, remembering what it opened with
    private final PrinterJob job = new PrinterJob() {
        public PageFormat pageDialog(PageFormat page) {
            openedWith = page;
            dialogThread = Thread.currentThread();
            return chosen;
        }

        public void setPrintable(Printable painter) {
        }

        public void setPrintable(Printable painter, PageFormat format) {
        }

        public void setPageable(Pageable document) {
        }

        public boolean printDialog() {
            return false;
        }

        public PageFormat defaultPage(PageFormat page) {
            return page;
        }

        public PageFormat validatePage(PageFormat page) {
            return page;
        }

        public void print() {
        }

        public void setCopies(int copies) {
        }

        public int getCopies() {
            return 1;
        }

        public String getUserName() {
            return null;
        }

        public void setJobName(String jobName) {
        }

        public String getJobName() {
            return null;
        }

        public void cancel() {
        }

        public boolean isCancelled() {
            return false;
        }
    };
    /**
     * JUnit 4 builds a new test instance for each test method, so each test gets its own host, job
     * and formats.
     */
    private final PrintSetupHost host = new PrintSetupHost(job, initial);

    @Test
    public void opensThePageDialogAndAppliesTheChosenFormat() {
        // A null event is passed because the action is not expected to read it.
        new PageSetupAction(host).actionPerformed(null);
        assertSame(initial, openedWith);
        assertSame(Thread.currentThread(), dialogThread);
        assertSame(chosen, PrintSetupHost.parentWindow(host));
    }

    @Test
    public void runsThePageSetupOnANewThreadWhenTheHostIsReady() throws InterruptedException {
        host.setReady(true);
        new PageSetupAction(host).actionPerformed(null);
        // The loop polls up to 500 times at 10 ms, about 5 seconds, and stops as soon as the
        // chosen format shows up. If it times out, the assertions below fail.
        for (int i = 0; i < 500 && PrintSetupHost.parentWindow(host) != chosen; i++) {
            Thread.sleep(10);
        }
        assertSame(initial, openedWith);
        assertNotSame(Thread.currentThread(), dialogThread);
        assertSame(chosen, PrintSetupHost.parentWindow(host));
    }
}
