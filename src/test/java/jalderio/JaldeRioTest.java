/*
 * Runs the command-line path of main with two temporary files and checks the printed mutant lines
 * and the final score line.
 */
package jalderio;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class JaldeRioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private String run(String formula, String tests) throws Exception {
        File cnf = folder.newFile(), txt = folder.newFile();
        Files.write(cnf.toPath(), formula.getBytes());
        Files.write(txt.toPath(), tests.getBytes());

        // System.out is swapped for an auto-flushing buffer and restored in finally even when main
        // throws, so later tests print normally.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            JaldeRio.main(new String[] { cnf.getPath(), txt.getPath() });
        } finally {
            System.setOut(out);
        }
        return printed.toString();
    }

    @Test
    public void commandLinePrintsMutantsAndScore() throws Exception {
        // Formula (1 v -2) ^ (2 v 3) with two tests: all 15 mutants are valid and 10 are killed;
        // the AND mutant survives both tests.
        String a = run("p cnf 3 2\n1 -2 0\n2 3 0\n", "1 2 3\n-1 -2 3\n");
        assertTrue(a, a.contains("(killed)  (LIT. NEG.) (-1 v -2) ^ (2 v 3)\n"));
        assertTrue(a, a.contains("(live)  (OP. AND) (1 v -2 v 2 v 3)\n"));
        assertTrue(a, a.endsWith("Score: 10 / 15 (0 invalid)\n"));

        // Formula (1) ^ (1 v 2): one clause-negation mutant is reported invalid, leaving 11 valid
        // mutants of which 5 are killed.
        String b = run("p cnf 2 2\n1 0\n1 2 0\n", "1 2\n1 -2\n");
        assertTrue(b, b.contains("(invalid)  (CLAUSE NEG.) (1) ^ (-1) ^ (-2)\n"));
        assertTrue(b, b.endsWith("Score: 5 / 11 (1 invalid)\n"));
    }
}
