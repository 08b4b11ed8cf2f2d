/*
 * Swing action that hides the About window by calling displayViewAboutWindow(false) on the view
 * given at construction.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import jalderio.gui.views.ViewJaldeRio;

public class ControllerCloseAbout extends AbstractAction {

    private ViewJaldeRio viewJaldeRio;

    public ControllerCloseAbout(ViewJaldeRio viewJaldeRio) {
        this.viewJaldeRio = viewJaldeRio;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        this.viewJaldeRio.displayViewAboutWindow(false);
    }
}
