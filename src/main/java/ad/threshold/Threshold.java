/*
 * Mutable rule holder whose type is fixed at construction, while threshold, value, unit, amount
 * and validity are filled in by separate setters. The nested interfaces only hold integer
 * constants for kinds 0 to 3 and modes 1 and 2.
 */
package ad.threshold;

public class Threshold {

    /**
     * These are plain int constants, and ruleType is a plain int, so nothing limits it to these
     * values.
     */
    public interface RuleKind {
        int KIND_NONE = 0;
        int KIND_ONE = 1;
        int KIND_TWO = 2;
        int KIND_THREE = 3;
    }

    public interface RuleMode {
        int MODE_ONE = 1;
        int MODE_TWO = 2;
    }

    public final int ruleType;
    public String ruleThreshold;
    public String ruleValue;
    public int amount;
    public int ruleUnit;
    public int validTime;
    public String endTime;

    public Threshold(int ruleType) {this.ruleType = ruleType;}

    public void setRule(String ruleThreshold, String ruleValue, int ruleUnit) {
        this.ruleThreshold = ruleThreshold;
        this.ruleValue = ruleValue;
        this.ruleUnit = ruleUnit;
    }

    public void setAmount(int amount) {this.amount = amount;}

    /**
     * validTime and endTime are stored as given, with no check between them.
     */
    public void setValidity(int validTime, String endTime) {
        this.validTime = validTime;
        this.endTime = endTime;
    }
}
