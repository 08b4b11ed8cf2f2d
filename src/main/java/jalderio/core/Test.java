package jalderio.core;

import org.sat4j.core.VecInt;
import org.sat4j.specs.IVecInt;

// A test: one value for each variable, "1 -2 3" => x1 true, x2 false, x3 true
public class Test {

    private IVecInt values;

    // constructor with the expected number of values
    public Test(int nValues) {
        this.values = new VecInt(nValues);
    }

    public void addValue(int value) {
        values.push(value);
    }

    // the values as Sat4j reads assumptions
    public IVecInt toVecInt() {
        // Each call returns a fresh vector, so the solver or caller can change it without touching
        // the test's values.
        IVecInt v = new VecInt(values.size());
        values.copyTo(v);
        return v;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < values.size(); i++) {
            // Values are separated by single spaces with no trailing one; a test with no values
            // prints as an empty string.
            sb.append(i == 0 ? "" : " ").append(values.get(i));
        }
        return sb.toString();
    }
}
