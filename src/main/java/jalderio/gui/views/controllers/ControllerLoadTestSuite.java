/*
 * Swing action that asks the view for a test suite file. When a file is returned, its path goes to
 * the model for parsing on a new background thread, one per trigger.
 */
package jalderio.gui.views.controllers;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;

import jalderio.core.ModelJaldeRio;
import jalderio.gui.views.ViewJaldeRio;

public class ControllerLoadTestSuite extends AbstractAction {

    private ModelJaldeRio model;
    private ViewJaldeRio view;

    public ControllerLoadTestSuite(ModelJaldeRio model, ViewJaldeRio view) {
        this.model = model;
        this.view = view;
    }

    @Override
    public void actionPerformed(ActionEvent e) {

        final File selected = this.view.displayTestSuiteChooser();
        
        // If the chooser returns null, nothing is parsed and no thread is started.
        if(selected != null){
            // The path is kept in a final local so the anonymous Runnable can read it.
            final String testSuitePath = selected.getPath();
            
            Thread t = new Thread(new Runnable(){
                
                @Override
                public void run(){
                    
                    try {
                        model.parseTestSuite(testSuitePath);
                    } catch (Exception ex) {
                        // Parse failures are only logged, since actionPerformed has already
                        // returned by the time they occur.
                        Logger.getLogger(ControllerLoadTestSuite.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            
            t.start();
        }
    }
}
