/*
 * Swing action that shows the About window by calling displayViewAboutWindow(true) on the view it
 * holds. It is the counterpart of the close action.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jalderio.gui.views.ViewJaldeRio;

public class ControllerDisplayAbout extends AbstractAction {

    private ViewJaldeRio viewJaldeRio;

    public ControllerDisplayAbout(ViewJaldeRio viewJaldeRio) {
        this.viewJaldeRio = viewJaldeRio;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        this.viewJaldeRio.displayViewAboutWindow(true);
    }
}
