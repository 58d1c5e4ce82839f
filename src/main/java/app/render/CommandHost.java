/*
 * An action turns its event into an argument with resolve, then runs a byte command with it.
 */
package app.render;

import java.awt.event.ActionEvent;

/**
 * Runs commands for actions; the library's caller implements it.
 */
interface CommandHost {

    /**
     * Makes of an action event the argument of its command.
     */
    Object resolve(ActionEvent event);

    void execute(byte command, Object argument);
}
