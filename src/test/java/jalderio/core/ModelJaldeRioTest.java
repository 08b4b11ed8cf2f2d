/*
 * Checks parsing and the six mutation operators through a model, writing each input to a temporary
 * file. Each operator's mutant list is compared in exact order and label text. The original
 * formula must read the same after all six operators have run. A last case shows that omitting the
 * only literal of a clause drops the whole clause.
 */
package jalderio.core;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ModelJaldeRioTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * A fresh model per call, so no formula or mutants carry over between parses.
     */
    private CNFFormula parse(String text) throws Exception {
        File cnf = folder.newFile();
        Files.write(cnf.toPath(), text.getBytes());
        ModelJaldeRio model = new ModelJaldeRio();
        model.parseCNFFormula(cnf.getPath());
        return model.getFormula();
    }

    private List<String> strings(List<Mutant> mutants) {
        List<String> s = new ArrayList<String>();
        for (Mutant m : mutants) {
            // Every mutant keeps the header's 3 variables, even one such as "(CLAUSE OM.) (1 v
            // -2)" where variable 3 no longer appears.
            assertEquals(3, m.nVars());
            s.add(m.toStringMutant());
        }
        return s;
    }

    @Test
    public void parsesFormulaAndTestSuite() throws Exception {
        // The "c" comment line is skipped, each clause ends at its 0, and toString puts one clause
        // on each line.
        CNFFormula formula = parse("c (x1 v -x2) ^ (x2 v x3)\np cnf 3 2\n1 -2 0\n2 3 0\n");
        assertEquals(3, formula.nVars());
        assertEquals("(1 v -2)\n(2 v 3)", formula.toString());

        File txt = folder.newFile();
        Files.write(txt.toPath(), "1 2 3\n-1 -2 3\n".getBytes());
        ModelJaldeRio model = new ModelJaldeRio();
        model.parseTestSuite(txt.getPath());
        // List.toString wraps each Test's space-separated values, giving "[1 2 3, -1 -2 3]".
        assertEquals("[1 2 3, -1 -2 3]", model.getTestSuite().getTests().toString());
    }

    @Test
    public void operatorsMakeTheirMutantsAndLeaveTheOriginal() throws Exception {
        CNFFormula formula = parse("p cnf 3 2\n1 -2 0\n2 3 0\n");

        // Literal omission gives one mutant per literal, clause by clause and left to right, each
        // dropping that one literal.
        assertEquals(Arrays.asList("(LIT. OM.) (-2) ^ (2 v 3)", "(LIT. OM.) (1) ^ (2 v 3)",
                "(LIT. OM.) (1 v -2) ^ (3)", "(LIT. OM.) (1 v -2) ^ (2)"),
                strings(formula.getLiteralOmissionMutants()));
        // Literal negation likewise gives one mutant per literal, flipping the sign of that
        // literal alone.
        assertEquals(Arrays.asList("(LIT. NEG.) (-1 v -2) ^ (2 v 3)", "(LIT. NEG.) (1 v 2) ^ (2 v 3)",
                "(LIT. NEG.) (1 v -2) ^ (-2 v 3)", "(LIT. NEG.) (1 v -2) ^ (2 v -3)"),
                strings(formula.getLiteralNegationMutants()));
        assertEquals(Arrays.asList("(CLAUSE OM.) (2 v 3)", "(CLAUSE OM.) (1 v -2)"),
                strings(formula.getClauseOmissionMutants()));
        // Clause negation removes one clause and appends each of its literals negated as a unit
        // clause: (1 v -2) becomes (-1) and (2) after (2 v 3).
        assertEquals(Arrays.asList("(CLAUSE NEG.) (2 v 3) ^ (-1) ^ (2)", "(CLAUSE NEG.) (1 v -2) ^ (-2) ^ (-3)"),
                strings(formula.getClauseNegationMutants()));
        // The AND operator gives a single mutant that joins all the clauses into one disjunction.
        assertEquals(Arrays.asList("(OP. AND) (1 v -2 v 2 v 3)"),
                strings(formula.getOperatorReferenceAndMutants()));
        // The OR operator removes one clause and appends its literals unchanged as unit clauses.
        assertEquals(Arrays.asList("(OP. OR) (2 v 3) ^ (1) ^ (-2)", "(OP. OR) (1 v -2) ^ (2) ^ (3)"),
                strings(formula.getOperatorReferenceOrMutants()));

        // The original is unchanged, which shows that every operator worked on copies.
        assertEquals("(1 v -2)\n(2 v 3)", formula.toString());

        // omitting the only literal of a clause omits the clause
        assertEquals("(LIT. OM.) (2 v 3)",
                parse("p cnf 3 2\n1 0\n2 3 0\n").getLiteralOmissionMutants().get(0).toStringMutant());
    }
}
