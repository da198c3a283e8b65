/*
 * An Activity whose onCreate only sets its layout, plus many small helpers that share no state
 * with it or with each other. The printHello methods write a line to standard output, the
 * checkClock methods compare successive clock reads, the throwFailure methods always throw an
 * unchecked exception, the currentDate methods return the current time, and the countToTen methods
 * loop ten times with no effect. No helper calls another or touches the layout.
 */
package com.welrotec.cyzqb.ui.junk;

import android.app.Activity;
import android.os.Bundle;

import com.welrotec.cyzqb.R;

import java.util.Date;

public class JunkActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run, or Activity throws. Nothing is restored from savedInstanceState
        // here.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.junk_com_welrotec_cyzqb_ui_cumzhcd80_activity_zguidf5);
    }

    /**
     * This method is static and ignores args. Each call prints the single line "Hello".
     */
    public static void printHello1(String[] args) {
        System.out.println("Hello");
    }

    /**
     * args is never read, so passing null or an empty array behaves the same.
     */
    public static void printHello2(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello3(String[] args) {
        System.out.println("Hello");
    }

    public static void printHello4(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Worked case: the first read gives 1000 and the second gives 1000, so the less-than test
     * fails. The third gives 1001, so the equality test fails too, and "Ok, time still moving
     * forward" is printed.
     */
    void checkClock1() {
        long currentTime = System.currentTimeMillis();
        // Each test reads the clock again instead of reusing one second value, so the comparisons
        // can see up to three different readings.
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            // This branch runs when the third read still falls in the same millisecond as the
            // first, which is likely because the reads are so close together.
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * The checked Exception never leaves this method. It is caught at once and rethrown wrapped,
     * so every call throws and callers need no throws clause.
     */
    void throwFailure1() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            // RuntimeException(cause) takes its message from cause.toString(), so getMessage()
            // returns "java.lang.Exception: Failed" and getCause().getMessage() returns "Failed".
            throw new RuntimeException(nested);
        }
    }

    /**
     * The first branch needs currentTimeMillis to move backwards. That can happen when the system
     * clock is set back, because this value follows wall time and is not monotonic.
     */
    void checkClock2() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * A caller catching RuntimeException receives the wrapper, not the plain Exception created
     * inside.
     */
    void throwFailure2() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    void throwFailure3() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    void throwFailure4() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    /**
     * Returns a new Date set to the moment of the call. Two calls within one millisecond give
     * equal but distinct objects.
     */
    Date currentDate1() {
        return new Date();
    }

    /**
     * Exactly one of the three lines is printed per call, and the method returns nothing.
     */
    void checkClock3() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public static void printHello5(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Every path ends in a throw, so code after a call to this method in the same block never
     * runs.
     */
    void throwFailure5() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    /**
     * The output depends only on how much time passes between the reads. No field is read or
     * written.
     */
    void checkClock4() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClock5() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Date is mutable, so each call hands out an independent object that callers may change
     * without affecting later results.
     */
    Date currentDate2() {
        return new Date();
    }

    Date currentDate3() {
        return new Date();
    }

    /**
     * Output goes to System.out, which Android routes to the log rather than to a console.
     */
    public static void printHello6(String[] args) {
        System.out.println("Hello");
    }

    void throwFailure6() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    void throwFailure7() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    void throwFailure8() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    void throwFailure9() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    /**
     * The stack trace of the wrapper points into this method, and its cause's trace points to the
     * line just above.
     */
    void throwFailure10() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    Date currentDate4() {
        return new Date();
    }

    public static void printHello7(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate5() {
        return new Date();
    }

    Date currentDate6() {
        return new Date();
    }

    /**
     * The same single "Hello" line as the other static printers, with no return value.
     */
    public static void printHello8(String[] args) {
        System.out.println("Hello");
    }

    void checkClock6() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    Date currentDate7() {
        return new Date();
    }

    /**
     * Even on a clock that jumps forward, the final else is what runs, because only a backward
     * step or the same millisecond changes the branch.
     */
    void checkClock7() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void checkClock8() {
        long currentTime = System.currentTimeMillis();
        if (System.currentTimeMillis() < currentTime) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == currentTime) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    void throwFailure11() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    /**
     * Each call makes its own object, so the result is never shared with other callers.
     */
    Date currentDate8() {
        return new Date();
    }

    public static void printHello9(String[] args) {
        System.out.println("Hello");
    }

    void throwFailure12() {
        try {
            throw new Exception("Failed");
        } catch (Exception nested) {
            throw new RuntimeException(nested);
        }
    }

    Date currentDate9() {
        return new Date();
    }

    public static void printHello10(String[] args) {
        System.out.println("Hello");
    }

    Date currentDate10() {
        return new Date();
    }

    Date currentDate11() {
        return new Date();
    }

    /**
     * Runs ten iterations, with spinCounter going from 0 to 9, and the body is empty, so nothing
     * observable happens.
     */
    void countToTen1() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen2() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen3() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen4() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    /**
     * The loop variable is local and goes out of scope at the end, so repeated calls are
     * independent.
     */
    void countToTen5() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen6() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen7() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    void countToTen8() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

    /**
     * Like the others, this finishes after ten condition checks that pass and an eleventh that
     * fails at spinCounter == 10.
     */
    void countToTen9() {
        for (int spinCounter = 0; spinCounter < 10; spinCounter++) {
        }
    }

}
