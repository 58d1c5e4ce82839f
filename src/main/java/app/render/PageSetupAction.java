/*
 * Swing action for page format setup. When the host reports ready, it starts a PageSetupTask on a
 * new thread. When the host is not ready, it shows the host printer's page dialog directly,
 * parented to the host window, and applies the chosen format to the host.
 */
package app.render;

import java.awt.event.ActionEvent;
import java.awt.print.PageFormat;

import javax.swing.AbstractAction;

final class PageSetupAction extends AbstractAction {

  private final PrintSetupHost host;
  private static final long decryptKey = com.jetbrains.cidr.lang.types.d.a(-6311019477274426502L, -6118031795967242895L, null).a(240986375542801L);

  public PageSetupAction(PrintSetupHost host) {
    super("Format ...");
    long mask = decryptKey ^ 0x32cc16e072b7L;
    this.host = host;
  }

  public void actionPerformed(ActionEvent ev) {
    if (this.host.isReady()) {
      runInBackground();

      if (!Flags.enabled) {
        return;
      }
    }
    showPageDialog();
  }

  private void runInBackground() {
    new Thread(new PageSetupTask(this, this.host)).start();
  }

  private void showPageDialog() {
    PageFormat format = PrintSetupHost.printer(this.host).pageDialog(PrintSetupHost.parentWindow(this.host));
    this.host.applyFormat(format);
  }

  static PrintSetupHost getOwner(PageSetupAction t) {
      return t.host;
  }
}
