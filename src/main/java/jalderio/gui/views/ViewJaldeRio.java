/*
 * Shows the model's formula, test suite, mutants and progress, and routes every menu command to a
 * controller built with the model and, for most, this window. The window observes the model. Each
 * notification is turned into plain strings on the notifying thread and then applied to the
 * components on the Swing thread. The score and mutant list change only on a "score" notification,
 * or are blanked when the model has no mutants. The controllers call back into the display methods
 * to open the file chooser, the configuration dialog, the About dialog, the documentation frame or
 * the error message.
 */
package jalderio.gui.views;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.Observable;
import java.util.Observer;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import jalderio.core.CNFFormula;
import jalderio.core.ModelJaldeRio;
import jalderio.core.Mutant;
import jalderio.core.Test;
import jalderio.core.TestSuite;
import jalderio.gui.views.controllers.ControllerCoverage;
import jalderio.gui.views.controllers.ControllerDisplayAbout;
import jalderio.gui.views.controllers.ControllerDisplayDocumentation;
import jalderio.gui.views.controllers.ControllerLoadFormula;
import jalderio.gui.views.controllers.ControllerLoadTestSuite;
import jalderio.gui.views.controllers.ControllerQuit;

// The main window: the formula, the test suite, the mutants with the score, and the progress
public class ViewJaldeRio extends JFrame implements Observer {

    private ModelJaldeRio model;

    private ViewMutantsConfiguration viewMutantsConfiguration;
    private ViewAbout viewAbout;
    /**
     * Built on the first request and reused after that; it stays null if loading the page fails,
     * so the next request tries again.
     */
    private JFrame documentation = null;
    /**
     * One chooser serves both loaders. It starts in the working directory and keeps the last
     * directory between dialogs, while its title is reset on every call.
     */
    private JFileChooser chooser = new JFileChooser(".");

    // read back by the tests
    JTextArea formulaArea = new JTextArea();
    JTextArea testSuiteArea = new JTextArea();
    JTextArea mutantsArea = new JTextArea();
    /**
     * The labels start as a single space rather than empty, so they keep one text line of height
     * before the first update; blanking the score later uses the same space.
     */
    JLabel score = new JLabel(" ");
    JLabel globalAction = new JLabel(" ");
    JLabel currentAction = new JLabel(" ");
    JProgressBar progressBar = new JProgressBar();

    public ViewJaldeRio(final ModelJaldeRio model) {
        super("JaldeRio");
        this.model = model;
        // Both dialogs are built once with this window as owner and are only shown or hidden
        // later, so ticked boxes persist between openings.
        this.viewMutantsConfiguration = new ViewMutantsConfiguration(model, this);
        this.viewAbout = new ViewAbout(this);

        // menus
        JMenu file = new JMenu("File");
        addItem(file, "Load formula...", new ControllerLoadFormula(model, this));
        addItem(file, "Load test suite...", new ControllerLoadTestSuite(model, this));
        file.addSeparator();
        addItem(file, "Quit", new ControllerQuit(model));

        JMenu coverage = new JMenu("Coverage");
        addItem(coverage, "Mutation coverage...", new ControllerCoverage(model, this));

        JMenu help = new JMenu("Help");
        addItem(help, "Documentation", new ControllerDisplayDocumentation(this));
        addItem(help, "About", new ControllerDisplayAbout(this));

        JMenuBar menuBar = new JMenuBar();
        menuBar.add(file);
        menuBar.add(coverage);
        menuBar.add(help);
        setJMenuBar(menuBar);

        // the formula and the test suite on the left, the score and the mutants on the right
        JPanel inputs = new JPanel(new GridLayout(2, 1));
        inputs.add(titled("Formula", formulaArea));
        inputs.add(titled("Test suite", testSuiteArea));

        JPanel mutants = new JPanel(new BorderLayout());
        mutants.add(score, BorderLayout.NORTH);
        mutants.add(titled("Mutants", mutantsArea), BorderLayout.CENTER);

        JPanel center = new JPanel(new GridLayout(1, 2));
        center.add(inputs);
        center.add(mutants);
        add(center, BorderLayout.CENTER);

        // progress
        JPanel status = new JPanel(new GridLayout(3, 1));
        status.add(globalAction);
        status.add(currentAction);
        status.add(progressBar);
        add(status, BorderLayout.SOUTH);

        // closing the window quits as Quit does
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        // With DO_NOTHING_ON_CLOSE the frame itself is never hidden or disposed here; what happens
        // after closing is left entirely to the model's quit.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent e) {
                model.quit();
            }
        });

        setSize(900, 600);
        setLocationRelativeTo(null);

        // Registering comes last, after every component exists, so a notification arriving from
        // another thread finds the areas and labels ready.
        model.addObserver(this);
    }

    private void addItem(JMenu menu, String text, AbstractAction controller) {
        // The menu item is created from the controller, and its text is then set here, so the
        // label shown comes from this call.
        menu.add(controller).setText(text);
    }

    private JComponent titled(String title, JTextArea area) {
        area.setEditable(false);
        area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
        JScrollPane pane = new JScrollPane(area);
        pane.setBorder(BorderFactory.createTitledBorder(title));
        return pane;
    }

    @Override
    public void update(Observable o, final Object arg) {
        // the model is read on its own thread, the window is changed on the Swing thread
        CNFFormula formula = model.getFormula();
        // For example, two variables and clauses (1) and (1 v 2) give "2 variables\n(1)\n(1 v 2)".
        final String formulaText = formula == null ? "" : formula.nVars() + " variables\n" + formula;

        StringBuilder tests = new StringBuilder();
        TestSuite testSuite = model.getTestSuite();
        if (testSuite != null) {
            for (Test t : testSuite.getTests()) {
                tests.append(t).append("\n");
            }
        }
        final String testSuiteText = tests.toString();

        final boolean scored = "score".equals(arg);
        final boolean cleared = model.getMutants().isEmpty();
        StringBuilder mutants = new StringBuilder();
        if (scored) {
            for (Mutant m : model.getMutants()) {
                mutants.append(m.isInvalid() ? "(invalid)  " : m.isKilled() ? "(killed)  " : "(live)  ");
                mutants.append(m.toStringMutant()).append("\n");
            }
        }
        final String mutantsText = mutants.toString();
        final String scoreText = "Score: " + model.getKilled() + " / " + model.getTotalOk()
                + " (" + (model.getMutants().size() - model.getTotalOk()) + " invalid)";

        final String global = model.getGlobalAction(), current = model.getCurrentAction();
        // The bar spins only while the model is running and also reports indeterminate; otherwise
        // it shows the numeric progress.
        final boolean indeterminate = model.isRunning() && model.isIndeterminate();
        final int progress = model.getProgress();

        // Only the final copies made above are used inside the runnable, so the Swing thread never
        // reads the model itself.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                formulaArea.setText(formulaText);
                testSuiteArea.setText(testSuiteText);
                globalAction.setText(global);
                currentAction.setText(current);
                progressBar.setIndeterminate(indeterminate);
                progressBar.setValue(progress);

                if (scored) {
                    score.setText(scoreText);
                    mutantsArea.setText(mutantsText);
                } else if (cleared) {
                    score.setText(" ");
                    mutantsArea.setText("");
                }
            }
        });
    }

    /**
     * Returns null when the dialog is cancelled or closed, and callers must check for that. The
     * dialog is modal, so this must run on the Swing thread.
     */
    public File displayFormulaChooser() {
        chooser.setDialogTitle("Load formula");
        return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public File displayTestSuiteChooser() {
        chooser.setDialogTitle("Load test suite");
        return chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    public void displayMutantsConfiguration() {
        // Deferred with invokeLater, so this may be called from any thread, and it returns before
        // the dialog appears.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                viewMutantsConfiguration.setVisible(true);
            }
        });
    }

    public void displayErrorMessageNoMutants() {
        // A modal message that blocks its caller until dismissed; its title "JaldeRio" is the same
        // as the main window's title.
        JOptionPane.showMessageDialog(this, "At least one mutation operator must be chosen.",
                "JaldeRio", JOptionPane.ERROR_MESSAGE);
    }

    public void displayViewAboutWindow(boolean visible) {
        viewAbout.setVisible(visible);
    }

    public void displayDocumentation() {
        if (documentation == null) {
            try {
                JEditorPane page = new JEditorPane(ViewJaldeRio.class.getResource("documentation.html"));
                page.setEditable(false);

                documentation = new JFrame("JaldeRio documentation");
                documentation.add(new JScrollPane(page));
                documentation.setSize(600, 500);
                documentation.setLocationRelativeTo(this);
            } catch (IOException ex) {
                Logger.getLogger(ViewJaldeRio.class.getName()).log(Level.SEVERE, null, ex);
                return;
            }
        }
        documentation.setVisible(true);
    }
}
