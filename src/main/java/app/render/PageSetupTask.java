/*
 * Runs the printer job's page dialog, starting from the host's current format, then passes the
 * result to the action's owner.
 */
package app.render;

import java.awt.print.PageFormat;

/**
 * Opens the page dialog for the action's host and applies the chosen format, on the thread that
 * runs it.
 */
final class PageSetupTask implements Runnable {
    private final PageSetupAction action;
    private final PrintSetupHost host;

    PageSetupTask(PageSetupAction action, PrintSetupHost host) {
        this.action = action;
        this.host = host;
    }

    public void run() {
        // pageDialog blocks until the dialog closes.
        PageFormat format = PrintSetupHost.printer(host).pageDialog(PrintSetupHost.parentWindow(host));
        PageSetupAction.getOwner(action).applyFormat(format);
    }
}
