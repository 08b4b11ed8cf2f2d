package jalderio.core;

import java.util.ArrayList;
import java.util.List;

// A test suite: the tests of a test-suite file, one a line
public class TestSuite {

    private List<Test> tests = new ArrayList<Test>();

    public void add(Test test) {
        tests.add(test);
    }

    public List<Test> getTests() {
        // This is the live list; tests stay in the order they were added.
        return tests;
    }
}
