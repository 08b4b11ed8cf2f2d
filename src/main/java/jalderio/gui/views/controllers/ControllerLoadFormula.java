/*
 * Handles "Load formula...". It asks the main window for a file on the Swing thread, then parses
 * it on a new thread so the window stays responsive. The window's contents are refreshed through
 * the model's notifications. A cancelled chooser does nothing.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.ViewJaldeRio;

public class ControllerLoadFormula extends AbstractAction {

    private ModelJaldeRio model;
    private ViewJaldeRio view;

    public ControllerLoadFormula(ModelJaldeRio model, ViewJaldeRio view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        // The chooser is modal and must be opened here on the event thread, before any worker
        // thread starts.
        final File selected = this.view.displayFormulaChooser();

        if(selected != null){
            // The path is taken out of the File before the thread starts, and only this string
            // crosses to it.
            final String formulaPath = selected.getPath();

            Thread t = new Thread(new Runnable(){

                @Override
                public void run(){

                    try {
                        model.parseCNFFormula(formulaPath);
                    } catch (Exception ex) {
                        Logger.getLogger(ControllerLoadFormula.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            t.start();
        }
    }
}
