/*
 * Groups stateless debug helpers with no fields, so calls can come in any order. It has static
 * methods that print Hello and ignore their argument, getters that each return a new Date for the
 * current instant, loops that count ten times with no effect, methods that always throw an
 * unchecked exception, and one clock comparison.
 */
package app.core.base.util.debug;

import java.util.Date;

public class DateProvider {

    public static void sayHello1(String[] args) {
        System.out.println("Hello");
    }
    public Date getDate1() {
        return new Date();
    }
    public void idleLoop1() {
        for(int i = 0; i < 10; i++) {
        }
    }

    public Date getDate2() {
        return new Date();
    }
    public void idleLoop2() {
        for(int i = 0; i < 10; i++) {
        }
    }
    /**
     * The checked Exception is caught at once and rethrown inside RuntimeException, so callers
     * need no throws clause; the wrapper's message becomes the cause's toString,
     * java.lang.Exception: Failed.
     */
    public void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoop3() {
        for(int i = 0; i < 10; i++) {
        }
    }

    public Date getDate3() {
        return new Date();
    }
    public void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void idleLoop4() {
        for(int i = 0; i < 10; i++) {
        }
    }

    public void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public static void sayHello2(String[] args) {
        System.out.println("Hello");
    }
    public static void sayHello3(String[] args) {
        System.out.println("Hello");
    }
    public Date getDate4() {
        return new Date();
    }
    /**
     * Compares a first clock reading with fresh readings, since each branch test reads the clock
     * again; with start 1000 and two later readings of 1001, the else branch prints the forward
     * message.
     */
    public void checkClockDrift() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void idleLoop5() {
        for(int i = 0; i < 10; i++) {
        }
    }


    public Date getDate5() {
        return new Date();
    }


    public static void sayHello4(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHello5(String[] args) {
        System.out.println("Hello");
    }
    public Date getDate6() {
        return new Date();
    }
}
