/*
 * Checks that a CommandAction forwards its event to the host's resolve and executes command 3 with
 * the result.
 */
package app.render;

import static org.junit.Assert.assertEquals;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class CommandActionTest {

    @Test
    public void forwardsTheEventAsCommandThree() {
        List<Object> executed = new ArrayList<>();
        CommandHost host = new CommandHost() {
            public Object resolve(ActionEvent event) {
                return "resolved " + event.getActionCommand();
            }

            public void execute(byte command, Object argument) {
                executed.add(command);
                executed.add(argument);
            }
        };
        new CommandAction(host, "Go").actionPerformed(new ActionEvent(this, 0, "go"));
        // The event command "go" resolves to "resolved go", which is recorded after the byte 3.
        assertEquals(List.of((byte) 3, "resolved go"), executed);
    }
}
