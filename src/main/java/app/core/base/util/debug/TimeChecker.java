/*
 * Bundles stateless time and failure helpers with no fields, and none of its methods calls
 * another, so any call order behaves the same. It has one static Hello printer, getters that each
 * create a new Date and seven methods that compare successive System.currentTimeMillis readings
 * and print which way time moved. The rest are methods that always throw an unchecked exception
 * and loops that count ten times.
 */
package app.core.base.util.debug;

import java.util.Date;

public class TimeChecker {

    /**
     * Prints Hello once to standard output whatever args holds, including null.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Returns a new Date holding the time of the call, so repeated calls never share an instance.
     */
    public Date getDate1() {
        return new Date();
    }

    /**
     * Throws on every call: the try block raises a checked Exception that the catch wraps as the
     * cause of a RuntimeException.
     */
    public void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDate2() {
        return new Date();
    }

    /**
     * Reads the clock once into start, then each branch test reads it again; millisecond
     * resolution makes equal readings common, so the stood-still message appears when both later
     * readings match start.
     */
    public void checkClockDrift1() {
        long start = System.currentTimeMillis();
        // True only if the wall clock moved backward between the two readings, for example after a
        // system time change.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            // Reached when the second reading is not below start and the third differs from it,
            // say start 2000 with readings 2001 then 2003.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift2() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift3() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift4() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDate3() {
        return new Date();
    }

    public void checkClockDrift5() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift6() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockDrift7() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getDate4() {
        return new Date();
    }

    /**
     * Wraps the same way as the other throwing methods: the caller sees a RuntimeException whose
     * getCause is the Exception with message Failed.
     */
    public void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoop1() {
        for(int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop2() {
        for(int i = 0; i < 10; i++) {
        }
    }

    public void idleLoop3() {
        for(int i = 0; i < 10; i++) {
        }
    }

    /**
     * Counts i up to 10 with an empty body; it returns nothing and leaves no state behind.
     */
    public void idleLoop4() {
        for(int i = 0; i < 10; i++) {
        }
    }
}
