/*
 * Swing action that forwards each trigger to the view's displayDocumentation method, with no
 * checks or threading of its own.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jalderio.gui.views.ViewJaldeRio;

public class ControllerDisplayDocumentation extends AbstractAction {
    
    private ViewJaldeRio viewJaldeRio;
    
    public ControllerDisplayDocumentation(ViewJaldeRio viewJaldeRio) {
        this.viewJaldeRio = viewJaldeRio;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        this.viewJaldeRio.displayDocumentation();
    }
}
