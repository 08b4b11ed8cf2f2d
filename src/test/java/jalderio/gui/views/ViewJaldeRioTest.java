/*
 * Drives the real main window on the Swing thread. The model is a subclass whose quit only counts
 * calls. Clicks are posted with invokeLater, and the test thread polls for windows or conditions,
 * up to 200 tries 50 ms apart. After each test every open window is disposed.
 */
package jalderio.gui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import jalderio.core.ModelJaldeRio;

// The main window as the start class builds it, under a display (xvfb-run)
public class ViewJaldeRioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * volatile because the count is raised on the Swing thread and read on the test thread inside
     * waitFor.
     */
    private volatile int quits = 0;
    /**
     * Overriding quit lets Quit and window closing be counted without running the model's own
     * quit.
     */
    private ModelJaldeRio model = new ModelJaldeRio() {
        @Override
        public void quit() {
            quits++;
        }
    };
    private ViewJaldeRio view;

    @Before
    public void openWindow() throws Exception {
        // invokeAndWait makes sure the view is assigned and showing before the test body runs.
        SwingUtilities.invokeAndWait(() -> {
            view = new ViewJaldeRio(model);
            view.setVisible(true);
        });
    }

    @After
    public void closeWindows() {
        // Disposes dialogs and the documentation frame too, so no window carries into the next
        // test.
        for (Window w : Window.getWindows()) {
            w.dispose();
        }
    }

    /**
     * Parses directly on the test thread instead of through the controllers; the model's
     * notifications still reach the view's update.
     */
    private void load(String formula, String tests) throws Exception {
        File cnf = folder.newFile(), txt = folder.newFile();
        Files.write(cnf.toPath(), formula.getBytes());
        Files.write(txt.toPath(), tests.getBytes());
        model.parseCNFFormula(cnf.getPath());
        model.parseTestSuite(txt.getPath());
    }

    // clicks the item of the menu bar, or the button of the window, on the Swing thread
    private void click(int menu, int item) {
        // invokeLater rather than invokeAndWait, because a click can open a modal dialog that
        // would block until dismissed. The indices follow the menu order, where the File separator
        // occupies item 2.
        SwingUtilities.invokeLater(() -> view.getJMenuBar().getMenu(menu).getItem(item).doClick());
    }

    private void click(Container window, String text) {
        SwingUtilities.invokeLater(() -> find(window, AbstractButton.class, text).doClick());
    }

    /**
     * Depth-first search returning the first match; a null text matches any component. Because a
     * given text forces a cast to AbstractButton, non-button types must be searched with null
     * text.
     */
    private <T extends Component> T find(Container container, Class<T> type, String text) {
        for (Component c : container.getComponents()) {
            if (type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText()))) {
                return type.cast(c);
            }
            if (c instanceof Container) {
                T found = find((Container) c, type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    // the window titled so, other than the main window, once it shows
    private Window showing(String title) throws Exception {
        // The main window is skipped because it has the same title, "JaldeRio", as the error
        // dialog. Returns null after about ten seconds, which makes the caller's cast or search
        // fail.
        for (int i = 0; i < 200; i++) {
            for (Window w : Window.getWindows()) {
                String t = w instanceof Frame ? ((Frame) w).getTitle() : w instanceof Dialog ? ((Dialog) w).getTitle() : null;
                if (w != view && w.isShowing() && title.equals(t)) {
                    return w;
                }
            }
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * It does not fail on timeout, leaving that to the assertions that follow. The empty
     * invokeAndWait flushes the runnables that update has already queued, so the components are
     * current when asserted.
     */
    private void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
        }
        SwingUtilities.invokeAndWait(() -> { });
    }

    @Test
    public void showsFormulaTestSuiteAndProgress() throws Exception {
        load("p cnf 2 2\n1 0\n1 2 0\n", "1 2\n1 -2\n");
        // The condition is already true, so this call only flushes the Swing queue.
        waitFor(() -> true);
        assertEquals("2 variables\n(1)\n(1 v 2)", view.formulaArea.getText());
        assertEquals("1 2\n1 -2\n", view.testSuiteArea.getText());
        // These texts come from the last notification of the test-suite load.
        assertEquals("Loading the test suite", view.globalAction.getText());
        assertEquals("Parsing the tests...", view.currentAction.getText());
        assertFalse(view.progressBar.isIndeterminate());

        // The bar turns indeterminate only once the model reports both running and indeterminate.
        model.setRunning(true);
        waitFor(() -> view.progressBar.isIndeterminate());
        assertTrue(view.progressBar.isIndeterminate());
    }

    @Test
    public void coverageRunsTheTickedOperatorsAndShowsTheScore() throws Exception {
        load("p cnf 2 2\n1 0\n1 2 0\n", "1 2\n1 -2\n");
        click(1, 0);
        ViewMutantsConfiguration configuration = (ViewMutantsConfiguration) showing("Mutation coverage");
        configuration.getLiteralOmission().setSelected(true);
        configuration.getClauseNegation().setSelected(true);
        click(configuration, "Run");

        // Five mutants, one of them invalid: 4 valid and 2 killed.
        waitFor(() -> view.score.getText().startsWith("Score"));
        assertEquals("Score: 2 / 4 (1 invalid)", view.score.getText());
        assertEquals("(live)  (LIT. OM.) (1 v 2)\n"
                + "(killed)  (LIT. OM.) (1) ^ (2)\n"
                + "(live)  (LIT. OM.) (1) ^ (1)\n"
                + "(killed)  (CLAUSE NEG.) (1 v 2) ^ (-1)\n"
                + "(invalid)  (CLAUSE NEG.) (1) ^ (-1) ^ (-2)\n", view.mutantsArea.getText());
        assertFalse(configuration.isShowing());
    }

    @Test
    public void coverageWithNoOperatorShowsAnErrorAndRunsNothing() throws Exception {
        load("p cnf 2 2\n1 0\n1 2 0\n", "1 2\n1 -2\n");
        click(1, 0);
        // With no box ticked, Run shows the error instead of starting a run.
        click((Container) showing("Mutation coverage"), "Run");

        // Finds the error dialog rather than the main window, which has the same title.
        Window error = showing("JaldeRio");
        assertEquals("At least one mutation operator must be chosen.",
                find(error, JOptionPane.class, null).getMessage());
        error.dispose();
        assertTrue(model.getMutants().isEmpty());
        // The score label keeps its initial single space because no "score" notification was sent.
        assertEquals(" ", view.score.getText());
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        click(2, 1);
        Window about = showing("About JaldeRio");
        click((Container) about, "Close");
        waitFor(() -> !about.isShowing());
        assertFalse(about.isShowing());
    }

    @Test
    public void documentationShowsTheShippedPage() throws Exception {
        // The page may load after the frame shows, hence the wait on its text.
        click(2, 0);
        JEditorPane page = find((Container) showing("JaldeRio documentation"), JEditorPane.class, null);
        waitFor(() -> page.getText().contains("Clause negation"));
        assertTrue(page.getText().contains("Clause negation"));
    }

    @Test
    public void quitAndClosingTheWindowQuit() throws Exception {
        click(0, 3);
        waitFor(() -> quits == 1);
        // The closing listener runs synchronously during the dispatch, so the count is already 2
        // when invokeAndWait returns, with no polling needed.
        SwingUtilities.invokeAndWait(() -> view.dispatchEvent(new WindowEvent(view, WindowEvent.WINDOW_CLOSING)));
        assertEquals(2, quits);
    }
}
