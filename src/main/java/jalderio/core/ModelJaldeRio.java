/*
 * Loads a CNF formula in DIMACS text form and a test suite from files, builds mutants of the
 * formula with the mutation operators of CNFFormula, and scores the suite by how many mutants its
 * tests kill with a Sat4j solver. As an Observable, it notifies observers from each setter of
 * running, progress, indeterminate and the two action strings, so a view can follow every phase.
 * The formula must be parsed first, because parseCNFFormula drops any loaded test suite and
 * mutants. The test suite is loaded next, and then evaluateMutationScore is called, which rebuilds
 * the mutants through createMutants before it solves them.
 */
package jalderio.core;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.StringTokenizer;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.sat4j.minisat.SolverFactory;
import org.sat4j.specs.ISolver;
import org.sat4j.specs.IVecInt;

public class ModelJaldeRio extends Observable {

    /* Formula Parsing Atributes */
    private static final String GLOBAL_ACTION_LOAD_FORMULA  = "Loading the CNF formula";
    private static final String CURRENT_ACTION_LOAD_CLAUSES = "Parsing the clauses...";

    /* Test Suite and Mutants Atributes */
    private final static String GLOBAL_ACTION_LOAD_TEST_SUITE           = "Loading the test suite";
    private final static String CURRENT_ACTION_LOAD_TEST                = "Parsing the tests...";
    
    private static final String GLOBAL_ACTION_CREATE_MUTANTS            = "Creating mutants";
    private static final String CURRENT_ACTION_LITERAL_OMISSION_MUTANT  = "Literal omission mutants...";
    private static final String CURRENT_ACTION_LITERAL_NEGATION_MUTANT  = "Literal negation mutants...";
    private static final String CURRENT_ACTION_CLAUSE_OMISSION_MUTANT   = "Clause omission mutants...";
    private static final String CURRENT_ACTION_CLAUSE_NEGATION_MUTANT   = "Clause negation mutants...";
    private static final String CURRENT_ACTION_OPERATOR_AND_MUTANT      = "Operator AND mutants...";
    private static final String CURRENT_ACTION_OPERATOR_OR_MUTANT       = "Operator OR mutants...";

    private final static String GLOBAL_ACTION_EVAL_TEST_SUITE           = "Evaluating the test suite";
    private final static String CURRENT_ACTION_EVAL_MUTANTS             = "Evaluating the mutants...";    
	
	
	/**
	 * Stays null until parseCNFFormula runs; createMutants dereferences it directly.
	 */
	private CNFFormula formula = null;
	/**
	 * Reset to null by every parseCNFFormula call, so a suite must be loaded after the formula and
	 * before evaluateMutationScore reads its tests.
	 */
	private TestSuite testSuite = null; 

    /**
     * The same list object is cleared and refilled in place, so a reference obtained from
     * getMutants sees each new set of mutants.
     */
    private List<Mutant> mutants;

	private String globalAction;
	private String currentAction;
    private boolean running = false;
    /**
     * Goes back to true whenever setRunning(false) is called.
     */
    private boolean indeterminate = true;
    private int progress = 0;

    /**
     * Counts loaded mutants that at least one test made unsatisfiable.
     */
    private int killed;
    /**
     * Counts mutants whose clauses were all added to the solver without an exception; this is the
     * score's denominator.
     */
    private int totalOk;
	

    public ModelJaldeRio() {
        // init main atributes
        mutants = new ArrayList<Mutant>();
    }    

    public boolean isRunning() {
        return running;
    }

    /**
     * Progress is reset to 0 on both start and stop, while indeterminate is restored only on stop.
     */
    public void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            indeterminate = true;
        }

        progress = 0;
        
        setChanged();
        notifyObservers();
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;

        setChanged();
        notifyObservers();
    }

    public boolean isIndeterminate() {
        return indeterminate;
    }

    public void setIndeterminate(boolean indeterminate) {
        this.indeterminate = indeterminate;

        setChanged();
        notifyObservers();
    }

    public String getGlobalAction() {
        return globalAction;
    }

    public void setGlobalAction(String globalAction) {
        this.globalAction = globalAction;

        setChanged();
        notifyObservers();
    }

    public String getCurrentAction() {
        return currentAction;
    }

    public void setCurrentAction(String currentAction) {
        this.currentAction = currentAction;

        setChanged();
        notifyObservers();
    }
	
	
    public void parseCNFFormula(String file) {
        setRunning(true);

        setGlobalAction(GLOBAL_ACTION_LOAD_FORMULA);
        setCurrentAction(CURRENT_ACTION_LOAD_CLAUSES);

        formula = new CNFFormula();
		testSuite = null;
        mutants.clear();

        try {
            BufferedReader in = new BufferedReader(new FileReader(file));
            String line;

            while ((line = in.readLine()) != null) {
                line = line.trim();

                // Any trimmed line whose first character is 'c' is skipped as a comment.
                if (line.startsWith("c")) {
                    // Comment line.
                } else {
                    StringTokenizer st = new StringTokenizer(line, " ");
                    // Only the variable count is taken from the preamble; a preamble with fewer
                    // than three tokens throws NoSuchElementException, which the catch blocks
                    // below do not handle.
                    if (line.startsWith("p")) {
                        // The preamble problem, example: "p cnf 3 2" => "p" and "cnf" are ignored,
                        // the number of variables is 3 and the number of clauses (2) is not read.

                        st.nextToken(); // ignore "p"
                        st.nextToken(); // ignore "cnf"
                        formula.setnVars(Integer.parseInt(st.nextToken())); // número de variáveis

                    } else {
                        // The number of tokens is only a guess for the number of literals.
                        Clause clause = new Clause(st.countTokens());

                        int token;
                        // Reading stops at the first 0 or at the end of the line, so "1 -3 0 5"
                        // yields the clause {1, -3} and the trailing 5 is ignored; a non-integer
                        // token throws NumberFormatException.
                        while (st.hasMoreTokens() && (token = Integer.parseInt(st.nextToken())) != 0) {
                            clause.addLiteral(new Literal(token));
                        }

                        // Blank lines and a lone "0" produce no literals and are dropped here, so
                        // the formula never gains an empty clause from parsing.
                        if (!clause.isEmpty()) {
                            formula.addClause(clause);
                        }
                    }
                }
            }
            in.close();
        } catch (FileNotFoundException ex) {
            // I/O failures are only logged, not rethrown; the formula keeps the clauses read so
            // far and running is still cleared below.
            Logger.getLogger(ModelJaldeRio.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(ModelJaldeRio.class.getName()).log(Level.SEVERE, null, ex);
        }

        setRunning(false);

        setChanged();
        notifyObservers();
    }
	
	
    /**
     * Unlike parseCNFFormula, read errors and non-integer tokens propagate to the caller.
     */
    public void parseTestSuite( String file ) throws FileNotFoundException, IOException {

        setRunning(true);

        setGlobalAction(GLOBAL_ACTION_LOAD_TEST_SUITE);
        setCurrentAction(CURRENT_ACTION_LOAD_TEST);
		
        testSuite = new TestSuite();	
		
        BufferedReader in = new BufferedReader(new FileReader(file));
        String line;

        while( (line = in.readLine()) != null ) {

            line = line.trim();
            StringTokenizer st = new StringTokenizer(line, " ");

            // Each line becomes one test holding every token on it, with no 0 terminator or
            // comment handling, so a blank line adds a test with no values.
            Test test = new Test(st.countTokens());

            while (st.hasMoreTokens()) {
                int token = Integer.parseInt(st.nextToken());
                test.addValue(token);
            }

            testSuite.add(test);
        }

        in.close();

        setRunning(false);

        setChanged();
        notifyObservers();
    }   
   

    public void quit() {
        // Ends the whole JVM, not just this model.
        System.exit(0);
    }
	
	
    public CNFFormula getFormula() {
        return formula;
    }	
	
	
    public TestSuite getTestSuite() {
        return testSuite;
    }   
	
	
    public List<Mutant> getMutants() {
        return mutants;
    }

	
    /**
     * Clears the previous mutants and then appends those of each enabled operator in a fixed
     * order: literal omission, literal negation, clause omission, clause negation, AND, then OR.
     */
    public void createMutants( boolean literalOmission, boolean literalNegation, 
                               boolean clauseOmission, boolean clauseNegation, 
                               boolean operatorAnd, boolean operatorOr) {
        setRunning(true);
        setGlobalAction(GLOBAL_ACTION_CREATE_MUTANTS);
        setChanged();
        notifyObservers();

        mutants.clear();

        if (literalOmission) {
            setCurrentAction(CURRENT_ACTION_LITERAL_OMISSION_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getLiteralOmissionMutants());
        }

        if (literalNegation) {
            setCurrentAction(CURRENT_ACTION_LITERAL_NEGATION_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getLiteralNegationMutants());
        }

        if (clauseOmission) {
            setCurrentAction(CURRENT_ACTION_CLAUSE_OMISSION_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getClauseOmissionMutants());
        }

        if (clauseNegation) {
            setCurrentAction(CURRENT_ACTION_CLAUSE_NEGATION_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getClauseNegationMutants());
        }

        if (operatorAnd) {
            setCurrentAction(CURRENT_ACTION_OPERATOR_AND_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getOperatorReferenceAndMutants());
        }

        if (operatorOr) {
            setCurrentAction(CURRENT_ACTION_OPERATOR_OR_MUTANT);
            setChanged();
            notifyObservers();

            mutants.addAll(formula.getOperatorReferenceOrMutants());
        }

        setRunning(false);
        setChanged();
        notifyObservers();
    }


    public void evaluateMutationScore(boolean literalOmission, boolean literalNegation, 
                                      boolean clauseOmission, boolean clauseNegation,
                                      boolean operatorAnd, boolean operatorOr, boolean print) {

        // Mutants are regenerated on every evaluation, so the score reflects only the operators
        // enabled by these flags.
        createMutants(literalOmission, literalNegation, clauseOmission, clauseNegation, operatorAnd, operatorOr);
    	
        setRunning(true);
        setGlobalAction(GLOBAL_ACTION_EVAL_TEST_SUITE);

        setCurrentAction(CURRENT_ACTION_EVAL_MUTANTS);
        setChanged();
        notifyObservers();		
		
        this.killed = 0;
        this.totalOk = 0;
		
        for (Mutant m : mutants) {
            boolean mutantOk = true;

    	    // A fresh solver for each mutant keeps one mutant's clauses from mixing with
    	    // another's.
    	    ISolver solver = SolverFactory.newDefault();

            // prepare solver - add clauses and set expected number of clauses
            solver.newVar(m.nVars);
            solver.setExpectedNumberOfClauses(m.nClauses());

            /**********************************/
            /* Load clauses into Sat4j solver */
            /**********************************/
            try {
                // Sat4j may reject a clause by throwing, for example a ContradictionException when
                // the clause conflicts with clauses already added; any such exception marks the
                // mutant invalid.
                for (Clause c : m.getClauses()) {
                    solver.addClause(c.toVecInt());
                }
            } catch (Exception ex) {
                mutantOk = false;
            }

            /*************************************/
            /* Evaluate each (valid) test vector */
            /*************************************/
            if (mutantOk) {
                // Counted as loaded before any test runs, so a loaded mutant that no test kills
                // stays live and still counts in the denominator.
                totalOk++;
                m.setInvalid(false);

                // Each test vector is passed to isSatisfiable as assumptions on top of the
                // mutant's clauses, so a test kills the mutant when no model agrees with it.
                for (Test t : testSuite.getTests()) {

                    IVecInt test = t.toVecInt();
                    System.out.println(t);

                    try {
                        if (!solver.isSatisfiable(test)) {
                            m.setKilled(true);
                            killed++;

                            System.out.println("(killed)  " + m.toStringMutant()); 
                            // Stopping at the first killing test ensures each mutant adds at most
                            // one to killed.
                            break;
                        } else {
                            // Printed once for every test the mutant survives, so a single mutant
                            // can print several live lines.
                            System.out.println("(live)  " + m.toStringMutant());
                        }
                    } catch (Exception ex) {
                        //////////TIMEOUT - mutante NÃO MORTO
                    }
                }
            } else {
                // Invalid mutants are left out of both killed and totalOk.
                m.setInvalid(true);
                System.out.println("(invalid)  " + m.toStringMutant());
            }
        } // for mutants

        if (print) {
            // For example, 20 mutants with 18 loaded and 12 killed print "Score: 12 / 18 (2
            // invalid)".
            System.out.println( "Score: " + this.killed + 
                                " / " + this.totalOk + " (" + (mutants.size() - totalOk) + " invalid)" );
        }

        setRunning(false);    
        
        setChanged();
        // The "score" argument lets observers tell the end of scoring apart from the argument-free
        // progress notifications.
        notifyObservers("score");        
    }
	
	
    public int getKilled() {
        return killed;
    }

    public void setKilled(int killed) {
        // Overwritten by the next evaluateMutationScore call, which resets both counters to 0.
        this.killed = killed;
    }

    public int getTotalOk() {
        return totalOk;
    }

    public void setTotalOk(int totalOk) {
        this.totalOk = totalOk;
    }
}
