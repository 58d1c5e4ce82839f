/*
 * A Swing action that, when fired, has its host resolve the event and then run command code 3 on
 * the result.
 */
package app.render;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class CommandAction extends AbstractAction {
    private final CommandHost host;

    CommandAction(CommandHost host, String name) {
        super(name);
        this.host = host;
    }

    public void actionPerformed(ActionEvent e) {
        host.execute((byte) 3, host.resolve(e));
    }
}
