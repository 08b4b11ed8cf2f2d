/*
 * Swing action that opens the mutants configuration through the view. Each trigger starts a new
 * thread for this, so the handler returns at once.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.ViewJaldeRio;

public class ControllerCoverage extends AbstractAction {

    private ModelJaldeRio model;
    private ViewJaldeRio view;

    public ControllerCoverage(final ModelJaldeRio model, final ViewJaldeRio view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    view.displayMutantsConfiguration();
                } catch (Exception ex) {
                    // Any exception from the view is only logged at SEVERE with no message, and
                    // nothing is reported to the user.
                    Logger.getLogger(ControllerCoverage.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
        });
        t.start();
    }
}
