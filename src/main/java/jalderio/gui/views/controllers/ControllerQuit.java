/*
 * Hands Quit to the model's quit, the same call the main window makes on closing.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jalderio.core.ModelJaldeRio;

public class ControllerQuit extends AbstractAction {

    private ModelJaldeRio model;

    public ControllerQuit(ModelJaldeRio model) {
        this.model = model;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.model.quit();
    }
}
